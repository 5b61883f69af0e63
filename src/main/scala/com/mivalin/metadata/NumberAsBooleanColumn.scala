package com.mivalin.metadata

/**
 * A table column that maps to a NUMBER database column that represents a boolean.
 * A value of 1 is true, 0 is false.
 */
class NumberAsBooleanColumn(s:String, sqlType:Int = java.sql.Types.INTEGER) extends Column[Boolean](s, sqlType) {
  /**
   * Only 1 reads as true; 2, -1 and SQL NULL (getInt gives 0) all read as false.
   */
  override def getValue(position: Int, resultSet:java.sql.ResultSet) = resultSet.getInt(position) == 1
  /**
   * Writes only 0 or 1.
   */
  override def setValue(position: Int, statement:java.sql.PreparedStatement, value: Boolean) = statement.setInt(position, if (value) 1 else 0)
}

object NumberAsBooleanColumn extends ColumnDefinition[Boolean] {
  def apply(name:String, sqlType:Int = java.sql.Types.INTEGER) = new NumberAsBooleanColumn(name, sqlType)

  override def column: Column[Boolean] = apply("")
}
