/*
 * Maps java.util.Date values onto a DATE column by default. Writes go through a java.sql.Date
 * built from the value's epoch milliseconds, and reads use getDate. The companion builds named
 * columns, and its column method returns one with an empty name.
 */
package com.mivalin.metadata

import java.sql.{PreparedStatement, ResultSet}
import java.sql.Types._
import java.util.Date

class DateColumn(s: String, sqlType: Int = DATE) extends Column[Date](s, sqlType) {
  override def getValue(position: Int, resultSet: ResultSet): Date = resultSet.getDate(position)
  override def setValue(position: Int, statement: PreparedStatement, value: Date) {
    statement.setDate(position, new java.sql.Date(value.getTime))
  }
}

object DateColumn extends ColumnDefinition[Date] {
  def apply(name: String, sqlType: Int = DATE) = new DateColumn(name, sqlType)
  override def column: Column[Date] = DateColumn("")
}
