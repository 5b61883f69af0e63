/*
 * Collects the WHERE conditions of a Select statement and chains on to ordering, limiting and
 * execution. Each of these calls is handed to the owning Select. Because getResult returns that
 * Select, the QueryResultDelegate methods read the statement's results.
 */
package com.mivalin.sql

import com.mivalin.dialect.Dialects.Dialect
import com.mivalin.metadata.Column
import com.mivalin.result.{QueryResultDelegate, QueryResult}

class SelectWhereClause (val statement: Select,
                        val isOr:Boolean = false,
                        val isRoot: Boolean = false,
                        val dialect:Dialect)
  extends WhereClause[SelectWhereClause](dialect) with QueryResultDelegate {

  def and[C](column:Column[C]) = addCondition(new Condition(this,column,false))
  def or[C](column:Column[C]) = addCondition(new Condition(this,column,true))

  protected[mivalin] def createPair[C](column: Column[C], isOr: Boolean = false) = new Condition[C,SelectWhereClause](this,column,isOr)

  def execute = statement.execute

  /**
   * The ordering is stored on the statement and this clause is returned, so more and/or calls can
   * follow. limit instead returns whatever statement.limit returns.
   */
  def orderAsc[C](column: Column[C]):SelectWhereClause =  { statement.orderAsc(column);this}
  def orderDesc[C](column: Column[C]):SelectWhereClause = { statement.orderDesc(column);this}

  def limit(maxRows:Int) = statement.limit(maxRows)

  def printSQL = statement.toSQL

  /**
   * The empty keyword and no placeholder mean this clause renders only through its conditions.
   */
  override protected[mivalin] def keyword: String = ""
  override protected[mivalin] def hasPlaceHolder: Boolean = false
  override def getResult: QueryResult = statement
}
