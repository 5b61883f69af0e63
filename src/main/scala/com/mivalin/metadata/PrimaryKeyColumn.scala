package com.mivalin.metadata

/**
 * A table column that maps to a BIGINT database column and serves as the primary key of the table.
 */
class PrimaryKeyColumn(s:String, val sequence:Option[String], sqlType:Int = java.sql.Types.BIGINT) extends NumericColumn[Long](s, sqlType) {
  /**
   * The Null and String overloads map the sequence name to None or Some.
   */
  def this(s:String, sequence:Null) = this(s, None)
  def this(s:String, sequence:String) = this(s, Some(sequence))

  override def getValue(position: Int, resultSet:java.sql.ResultSet)  = resultSet.getLong(position)
  override def setValue(position: Int, statement:java.sql.PreparedStatement, value: Long)  = statement.setLong(position, value)

  override def isPrimaryKey = true

  override def getMinimumValue = Long.MinValue

  override def getMaximumValue = Long.MaxValue
}

object PrimaryKeyColumn extends ColumnDefinition[Long] {
  /**
   * Option(null) is None, so omitting the sequence gives a key with no sequence.
   */
  def apply(name:String, sequence:String = null) = new PrimaryKeyColumn(name, Option(sequence))

  override def column: Column[Long] = apply("")
}
