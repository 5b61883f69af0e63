/*
 * Reads and writes a column as a raw InputStream, with SQL BINARY as the default type; the
 * companion builds instances and serves as its ColumnDefinition.
 */
package com.mivalin.metadata

import java.io.InputStream
import java.sql.{PreparedStatement, ResultSet}

class BinaryStreamColumn(s: String, sqlType: Int = java.sql.Types.BINARY) extends Column[InputStream](s, sqlType) {
  override def getValue(position: Int, resultSet: ResultSet): InputStream = resultSet.getBinaryStream(position)

  override def setValue(position: Int, statement: PreparedStatement, value: InputStream): Unit = statement.setBinaryStream(position, value)
}

object BinaryStreamColumn extends ColumnDefinition[InputStream] {
  def apply(name: String, sqlType: Int = java.sql.Types.BINARY) = new BinaryStreamColumn(name, sqlType)

  /**
   * Each call builds a new column with an empty name and the BINARY type.
   */
  override def column: Column[InputStream] = apply("")
}
