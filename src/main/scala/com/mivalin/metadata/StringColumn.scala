/*
 * Maps a String column to JDBC through getString and setString, with VARCHAR as the default SQL
 * type, and adds LIKE conditions for prefix, suffix and substring matches.
 */
package com.mivalin.metadata

import com.mivalin.sql.SubClause

class StringColumn(s:String, sqlType:Int = java.sql.Types.VARCHAR) extends Column[String](s, sqlType) {
  def this(s:String) = this(s, java.sql.Types.VARCHAR)

  override def getValue(position: Int, resultSet:java.sql.ResultSet) = resultSet.getString(position)
  override def setValue(position: Int, statement:java.sql.PreparedStatement, value: String) = statement.setString(position, value)

  /**
   * Builds the pattern by appending %, so "ab" becomes "ab%"; any % or _ already in value is
   * passed through unchanged.
   */
  def startsWith(value:String): SubClause = createCondition(cd => cd.like(value + "%"))

  /**
   * Prepends %, so "ab" becomes "%ab".
   */
  def endsWith(value:String): SubClause = createCondition(cd => cd.like("%" + value))

  /**
   * Checks if the given string is contained in the column.
   * @param value  The value to find.
   */
  def contains(value:String): SubClause = createCondition(cd => cd.like("%" + value + "%"))
}

object StringColumn extends ColumnDefinition[String] {
  def apply(name:String, sqlType:Int = java.sql.Types.VARCHAR) = new StringColumn(name, sqlType)

  override def column: Column[String] = apply("")
}
