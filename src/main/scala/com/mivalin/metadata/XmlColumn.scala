/*
 * Maps SQL XML columns to JDBC SQLXML objects, passing them through getSQLXML and setSQLXML
 * unchanged; the companion builds named columns, and column returns one with an empty name.
 */
package com.mivalin.metadata

import java.sql.{PreparedStatement, ResultSet, Types, SQLXML}

class XmlColumn(s: String, sqlType: Int = Types.SQLXML) extends Column[SQLXML](s, sqlType) {

  override def getValue(position: Int, resultSet: ResultSet) = resultSet.getSQLXML(position)

  override def setValue(position: Int, statement: PreparedStatement, value: SQLXML): Unit = statement.setSQLXML(position, value)
}

object XmlColumn extends ColumnDefinition[SQLXML] {
  def apply(s: String, sqlType: Int = Types.SQLXML) = new XmlColumn(s, sqlType)
  override def column: Column[SQLXML] = XmlColumn("")
}
