/*
 * Maps a Boolean column to JDBC and names its bean getter with an "is" prefix. Columns built
 * through the companion's apply also accept a "get" accessor.
 */
package com.mivalin.metadata

import com.mivalin.util.StringUtil
import java.sql.{Types, PreparedStatement, ResultSet}

class BooleanColumn(s: String, sqlType: Int = Types.BOOLEAN) extends Column[Boolean](s, sqlType) {

  override def getValue(position: Int, resultSet: ResultSet): Boolean = resultSet.getBoolean(position)

  override def setValue(position: Int, statement: PreparedStatement, value: Boolean): Unit = statement.setBoolean(position, value)

  override def getterMethodName: String = s"is${fieldNameInitUpper}"

}

object BooleanColumn extends ColumnDefinition[Boolean] {
  def apply(name: String, sqlType: Int = Types.BOOLEAN): BooleanColumn = {
    // Only instances made through apply, including the one returned by column, get this wider
    // check; a plain new BooleanColumn keeps the inherited isValidGetter.
    new BooleanColumn(name, sqlType) {
      // boolean properties may be read through either an "is" or a "get" accessor
      override def isValidGetter(name: String): Boolean = {
        val affix = StringUtil.initUpperCase(fieldName)
        name == "is" + affix || name == "get" + affix
      }
    }
  }

  override def column: Column[Boolean] = apply("")
}
