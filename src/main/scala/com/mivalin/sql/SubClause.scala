/*
 * Builds a bracketed group of conditions and nested groups that sits inside a larger WHERE clause.
 * The and/or methods append to the shared elements buffer in call order, and toSQL renders them in
 * that order. The isOr flag picks the keyword that joins a group to what stands before it, and
 * isRoot suppresses that keyword. setDialect must be called before dialect is read.
 */
package com.mivalin.sql

import com.mivalin.util._
import collection.mutable.ArrayBuffer
import com.mivalin.dialect.Dialects.Dialect
import com.mivalin.metadata.Column

class SubClause (val elements:ArrayBuffer[ClauseElement],
                 var isOr:Boolean = false,
                 var isRoot:Boolean = false)
  extends ClauseElement with HasClauseElements {
  private var dialectO: Option[Dialect] = None

  def and(subClause:SubClause) = {
    elements.append(subClause)
    this
  }

  def or(subClause:SubClause) = {
    elements.append(subClause)
    // Setting isOr on the appended group makes it render with " or " when it is not root. The and
    // overload leaves that flag unchanged.
    subClause.isOr = true
    this
  }

  /**
   * Unlike the subclause overloads, these return the new Condition instead of this, so the chain
   * goes on from that condition.
   */
  def and[C](column:Column[C]): Condition[C, SubClause] = {
    val condition = new Condition(this,column,false)
    elements.append(condition)
    condition
  }

  def or[C](column:Column[C]): Condition[C, SubClause] = {
    val condition = new Condition(this,column,true)
    elements.append(condition)
    condition
  }
  /**
   * E.g. a subclause with elements c1, c2 renders "(" + c1 SQL + c2's keyword + c2 SQL + ")"; its
   * own keyword goes before it only where something stands before it.
   */
  override protected[mivalin] def toSQL(tableAliasMap: TablesInQuery): String = {
    // every element after the first is preceded by its own keyword
    val str =  elements.map(condition=>{
      val isNotFirst = elements.indexOf(condition) > 0
      ( if(isNotFirst) condition.keyword else "" )+ condition.toSQL(tableAliasMap)
    }).mkString("")
    s"($str)"
  }
  protected[mivalin] def createPair[C](column: Column[C], isOr: Boolean = false): Condition[C, SubClause] =
    new Condition[C,SubClause](this,column,isOr)

  /**
   * A root group gets an empty keyword whatever isOr holds, so nothing is placed before it.
   */
  override protected[mivalin] def keyword: String = if(isRoot) "" else { if(isOr) " or " else " and " }
  override protected[mivalin] def hasPlaceHolder: Boolean = false
  override protected[mivalin] def getChildren = Some(elements.toList)

  protected[mivalin] def setDialect(dialect: Dialect) = dialectO = Some(dialect)
  /**
   * If setDialect was never called, getOrElse falls back to Errors with this message.
   */
  override protected[mivalin] def dialect: Dialect = dialectO.getOrElse(Errors("Cannot establish database dialect"))
}
