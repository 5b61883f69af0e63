/*
 * Maps a Short column to JDBC through getShort and setShort, with SMALLINT as the default SQL
 * type; the companion object builds named columns.
 */
package com.mivalin.metadata

/**
 * A table column that maps to a SMALLINT database column.
 */
class ShortColumn(s:String, sqlType:Int = java.sql.Types.SMALLINT) extends NumericColumn[Short](s, sqlType) {
  override def getValue(position: Int, resultSet:java.sql.ResultSet) = resultSet.getShort(position)
  override def setValue(position: Int, statement:java.sql.PreparedStatement, value:Short) = statement.setShort(position, value)

  /**
   * The bounds are -32768 and 32767, the signed 16-bit range.
   */
  override def getMinimumValue = java.lang.Short.MIN_VALUE

  override def getMaximumValue = java.lang.Short.MAX_VALUE
}

object ShortColumn extends ColumnDefinition[Short] {
  def apply(name:String, sqlType:Int = java.sql.Types.SMALLINT) = new ShortColumn(name, sqlType)

  override def column: Column[Short] = apply("")
}
