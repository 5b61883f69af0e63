/*
 * Binds Scala BigDecimal values to JDBC NUMERIC columns, reading and writing through
 * java.math.BigDecimal. Its minimum and maximum come from fixed bounds held in the companion,
 * which also serves as the ColumnDefinition.
 */
package com.mivalin.metadata

import java.sql.{PreparedStatement, ResultSet}

class BigDecimalColumn(s: String, sqlType: Int = java.sql.Types.NUMERIC) extends NumericColumn[BigDecimal](s, sqlType) {
  override def getValue(position: Int, resultSet: ResultSet): BigDecimal = resultSet.getBigDecimal(position)

  override def setValue(position: Int, statement: PreparedStatement, value: BigDecimal): Unit =
    // A null value goes to the driver as SQL null, since unwrapping it with .bigDecimal would
    // throw.
    statement.setBigDecimal(position, if (value == null) null else value.bigDecimal)

  override def getMinimumValue: BigDecimal = BigDecimalColumn.smallest

  override def getMaximumValue: BigDecimal = BigDecimalColumn.largest
}

object BigDecimalColumn extends ColumnDefinition[BigDecimal] {
  def apply(s: String, sqlType: Int = java.sql.Types.NUMERIC): BigDecimalColumn = new BigDecimalColumn(s, sqlType)

  override def column: Column[BigDecimal] = apply("")
  val smallest = BigDecimal("-1234568912345689.123456789123456789")
  val largest = BigDecimal("1234568912345689.123456789123456789")
}
