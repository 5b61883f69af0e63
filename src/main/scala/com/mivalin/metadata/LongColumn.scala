/*
 * Maps a Long column to JDBC through getLong and setLong, with NUMERIC as the default SQL type;
 * the companion object builds named columns.
 */
package com.mivalin.metadata

/**
 * A table column that maps to a NUMERIC database column.
 */
class LongColumn(s:String, sqlType:Int = java.sql.Types.NUMERIC) extends NumericColumn[Long](s, sqlType) {
  /**
   * JDBC's getLong returns 0 for a SQL NULL.
   */
  override def getValue(position: Int, resultSet:java.sql.ResultSet)  = resultSet.getLong(position)
  override def setValue(position: Int, statement:java.sql.PreparedStatement, value:Long) = statement.setLong(position, value)

  /**
   * The bounds cover the full signed 64-bit Long range.
   */
  override def getMinimumValue = Long.MinValue

  override def getMaximumValue = Long.MaxValue
}

object LongColumn extends ColumnDefinition[Long] {
  def apply(name:String, sqlType:Int = java.sql.Types.NUMERIC) = new LongColumn(name, sqlType)

  override def column: Column[Long] = apply("")
}
