/*
 * Binds Scala Byte values to JDBC TINYINT columns and reports the full signed byte range as its
 * numeric bounds.
 */
package com.mivalin.metadata

import java.sql.{ResultSet, PreparedStatement}

class ByteColumn(s: String, sqlType: Int = java.sql.Types.TINYINT) extends NumericColumn[Byte](s, sqlType) {
  override def getValue(position: Int, resultSet: ResultSet): Byte = resultSet.getByte(position)

  override def setValue(position: Int, statement: PreparedStatement, value: Byte): Unit = statement.setByte(position, value)

  /**
   * The bounds are -128 and 127, the limits of a signed Java byte.
   */
  override def getMinimumValue: Byte = java.lang.Byte.MIN_VALUE

  override def getMaximumValue: Byte = java.lang.Byte.MAX_VALUE
}

object ByteColumn extends ColumnDefinition[Byte] {
  def apply(name: String, sqlType: Int = java.sql.Types.TINYINT) = new ByteColumn(name, sqlType)

  override def column: Column[Byte] = apply("")
}
