/*
 * Maps a SQL column to a byte array via JDBC getBytes and setBytes at a given position; the
 * companion builds named columns and an unnamed default.
 */
package com.mivalin.metadata

import java.sql.{PreparedStatement, ResultSet}

class ByteArrayColumn(s: String, sqlType: Int = java.sql.Types.BINARY) extends Column[Array[Byte]](s, sqlType) {
  /**
   * Returns null for SQL NULL, so callers must handle a null array.
   */
  override def getValue(position: Int, resultSet: ResultSet): Array[Byte] = resultSet.getBytes(position)

  override def setValue(position: Int, statement: PreparedStatement, value: Array[Byte]): Unit = statement.setBytes(position, value)
}

object ByteArrayColumn extends ColumnDefinition[Array[Byte]] {
  def apply(name: String, sqlType: Int = java.sql.Types.BINARY) = new ByteArrayColumn(name, sqlType)

  /**
   * Uses an empty name and the BINARY default type.
   */
  override def column: Column[Array[Byte]] = apply("")
}
