/*
 * Maps a SQL column to a JDBC Clob via getClob and setClob at a given position; the companion
 * builds named columns and an unnamed default.
 */
package com.mivalin.metadata

import java.sql.{Types, Clob, PreparedStatement, ResultSet}

class ClobColumn(s: String, sqlType: Int = java.sql.Types.CLOB) extends Column[Clob](s, sqlType) {
  /**
   * Returns null for SQL NULL; read the Clob before its transaction ends.
   */
  override def getValue(position: Int, resultSet: ResultSet): Clob = resultSet.getClob(position)

  override def setValue(position: Int, statement: PreparedStatement, value: Clob): Unit = statement.setClob(position, value)
}

object ClobColumn extends ColumnDefinition[Clob] {
  def apply(name: String, sqlType: Int = Types.CLOB) = new ClobColumn(name, sqlType)

  /**
   * Uses an empty name and the CLOB default type.
   */
  override def column: Column[Clob] = apply("")
}
