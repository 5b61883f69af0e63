/*
 * Maps Float values onto a REAL column by default, using getFloat and setFloat. A SQL NULL reads
 * back as 0.0f. The range runs from Float.MinValue to Float.MaxValue, and the companion's column
 * method returns an unnamed instance.
 */
package com.mivalin.metadata

import java.sql.{PreparedStatement, ResultSet}
import java.sql.Types._

class FloatColumn(s: String, sqlType: Int = REAL) extends NumericColumn[Float](s, sqlType) {
  override def getValue(position: Int, resultSet: ResultSet): Float = resultSet.getFloat(position)
  override def setValue(position: Int, statement: PreparedStatement, value: Float) = statement.setFloat(position, value)
  override def getMinimumValue = Float.MinValue
  override def getMaximumValue = Float.MaxValue
}

object FloatColumn extends ColumnDefinition[Float] {
  def apply(name: String, sqlType: Int = REAL) = new FloatColumn(name, sqlType)
  override def column: Column[Float] = FloatColumn("")
}
