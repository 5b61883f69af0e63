/*
 * Maps a java.sql.Time column to JDBC, with TIME as the default SQL type; the companion object
 * builds named columns.
 */
package com.mivalin.metadata

class TimeColumn(s:String, sqlType:Int = java.sql.Types.TIME) extends Column[java.sql.Time](s, sqlType) {
  override def getValue(position: Int, resultSet:java.sql.ResultSet) = resultSet.getTime(position)
  override def setValue(position: Int, statement:java.sql.PreparedStatement, value: java.sql.Time) = {
    // Binds a new Time built from the same millisecond value instead of the caller's object.
    statement.setTime(position, new java.sql.Time(value.getTime))
  }
}

object TimeColumn extends ColumnDefinition[java.sql.Time] {
  def apply(name:String, sqlType:Int = java.sql.Types.TIME) = new TimeColumn(name, sqlType)

  override def column: Column[java.sql.Time] = apply("")
}
