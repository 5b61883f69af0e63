/*
 * Collects the WHERE conditions of an Update statement. The and and or methods build a Condition
 * on the given column, with the or flag set only for or, and pass it to addCondition. execute and
 * printSQL go straight to the owning Update.
 */
package com.mivalin.sql

import com.mivalin.dialect.Dialects.Dialect
import com.mivalin.metadata.Column

class UpdateWhereClause (val statement: Update,
                        val isOr:Boolean = false,
                        val isRoot: Boolean = false,
                        val dialect:Dialect)
  extends WhereClause[UpdateWhereClause](dialect) {

  def and[C](column:Column[C]) = addCondition(new Condition(this,column,false))
  def or[C](column:Column[C]) = addCondition(new Condition(this,column,true))
  def execute = {
    statement.execute
  }

  def printSQL = statement.toSQL
  protected[mivalin] def createPair[C](column: Column[C], isOr: Boolean = false) = new Condition[C,UpdateWhereClause](this,column,isOr)
  /**
   * The clause adds no keyword or placeholder of its own; only its conditions appear in the SQL.
   */
  override protected[mivalin] def keyword: String = ""
  override protected[mivalin] def hasPlaceHolder: Boolean = false
}
