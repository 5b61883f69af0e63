/*
 * Maps Double values onto a DOUBLE column by default, using getDouble and setDouble. A SQL NULL
 * reads back as 0.0, since JDBC's getDouble returns a primitive. The range runs from
 * Double.MinValue to Double.MaxValue, and the companion's column method gives an unnamed instance.
 */
package com.mivalin.metadata

import java.sql.{PreparedStatement, ResultSet}
import java.sql.Types._

class DoubleColumn(s: String, sqlType: Int = DOUBLE) extends NumericColumn[Double](s, sqlType) {
  override def getValue(position: Int, resultSet: ResultSet): Double = resultSet.getDouble(position)
  override def setValue(position: Int, statement: PreparedStatement, value: Double) = statement.setDouble(position, value)
  override def getMinimumValue = Double.MinValue
  override def getMaximumValue = Double.MaxValue
}

object DoubleColumn extends ColumnDefinition[Double] {
  def apply(name: String, sqlType: Int = DOUBLE) = new DoubleColumn(name, sqlType)
  override def column: Column[Double] =  DoubleColumn("")
}
