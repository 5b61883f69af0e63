/*
 * Maps Int values onto an INTEGER column by default, using getInt and setInt. A SQL NULL reads
 * back as 0, because getInt returns a primitive. The range runs from Int.MinValue to Int.MaxValue,
 * and the companion's column method returns an unnamed instance.
 */
package com.mivalin.metadata

import java.sql.{PreparedStatement, ResultSet}
import java.sql.Types._

class IntegerColumn(s: String, sqlType: Int = INTEGER) extends NumericColumn[Int](s, sqlType) {
  override def getValue(position: Int, resultSet: ResultSet): Int = resultSet.getInt(position)
  override def setValue(position: Int, statement: PreparedStatement, value: Int) = statement.setInt(position, value)
  override def getMinimumValue = Int.MinValue
  override def getMaximumValue = Int.MaxValue
}

object IntegerColumn extends ColumnDefinition[Int] {
  def apply(name: String, sqlType: Int = INTEGER) = new IntegerColumn(name, sqlType)
  override def column: Column[Int] = IntegerColumn("")
}
