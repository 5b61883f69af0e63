/*
 * Maps SQL timestamp columns to java.util.Date: reads return a java.sql.Timestamp, which is a Date
 * subclass, and writes wrap the Date's epoch milliseconds in a new Timestamp.
 */
package com.mivalin.metadata

import java.sql.{PreparedStatement, ResultSet, Timestamp, Types}
import java.util.Date

class TimestampColumn(s: String, sqlType: Int = Types.TIMESTAMP) extends Column[java.util.Date](s, sqlType) {
  override def getValue(position: Int, resultSet: ResultSet) = resultSet.getTimestamp(position)

  /**
   * value must be non-null, because getTime is called on it before anything is bound.
   */
  override def setValue(position: Int, statement: PreparedStatement, value: Date): Unit = statement.setTimestamp(position, new Timestamp(value.getTime))
}

object TimestampColumn extends ColumnDefinition[java.util.Date] {
  def apply(name: String, sqlType: Int = Types.TIMESTAMP) = new TimestampColumn(name, sqlType)

  override def column: Column[java.util.Date] = TimestampColumn("")
}
