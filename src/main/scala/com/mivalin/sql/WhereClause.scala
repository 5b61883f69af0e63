/*
 * Collects conditions and subclauses in order and renders them as one parenthesised group, leaving
 * the leading connector to subclasses through isRoot.
 */
package com.mivalin.sql

import com.mivalin.dialect.Dialects._
import scala.collection.mutable.ArrayBuffer

abstract class WhereClause[T](dialect: Dialect) extends ClauseElement with HasClauseElements {
  val elements = ArrayBuffer[ClauseElement]()

  def and(subClause: SubClause): T = {
    subClause.setDialect(dialect)
    elements.append(subClause)
    this.asInstanceOf[T]
  }

  def or(subClause: SubClause): T = {
    subClause.setDialect(dialect)
    elements.append(subClause)
    // The flag is read when this subclause renders its own SQL, giving it an or prefix instead of
    // and.
    subClause.isOr = true
    this.asInstanceOf[T]
  }

  protected[mivalin] def addCondition[C <: ClauseElement](condition: C): C = {
    elements.append(condition)
    condition
  }

  protected[mivalin] def createWhereClauseString(aliasMap: TablesInQuery): String = {
    if (getFlattenedConditions.isEmpty) {
      ""
    } else {
      " where " + toSQL(aliasMap)
    }
  }

  protected[mivalin] def toSQL(aliasMap: TablesInQuery): String = {
    val str = elements.map {
      condition => {
        // Only the element found at index 0 is rendered without its keyword.
        val isNotFirst = elements.indexOf(condition) > 0
        (if (isNotFirst) condition.keyword else "") + condition.toSQL(aliasMap)
      }
    }.mkString("")

    // A nested or-clause renders as " or (...)", while a root clause gets no prefix.
    val prefix = if (isRoot) "" else if (isOr) " or " else " and "
    s"$prefix($str)"
  }

  protected[mivalin] def isRoot: Boolean

  override protected[mivalin] def getChildren: Some[List[ClauseElement]] = {
    Some[List[ClauseElement]](elements.toList)
  }
}
