/*
 * Fluent select builder that is itself a QueryResult: from, limit and the order methods return a
 * SelectStatement for chaining, where hands off to a column condition or a subclause, and execute
 * returns the result.
 */
package com.mivalin

import scala.collection.immutable.{List ⇒ IList}

import com.mivalin.sql.{Condition, IsTable, SelectWhereClause, SubClause}
import com.mivalin.result.QueryResult
import com.mivalin.metadata._

trait SelectStatement extends QueryResult {
  def from(tables:IList[IsTable]):SelectStatement
  def from(tables:IsTable*):SelectStatement
  def where[C](column:Column[C]):Condition[C,SelectWhereClause]
  def where[C](clause:SubClause):SelectWhereClause
  def limit(maxRows:Int):SelectStatement
  def orderAsc[C](column:Column[C]):SelectStatement
  def orderDesc[C](column:Column[C]):SelectStatement
  def execute:QueryResult
  def printSQL:String
}
