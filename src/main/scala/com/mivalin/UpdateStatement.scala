/*
 * Fluent update: set adds column values, where opens a column condition, and execute runs it.
 */
package com.mivalin

import com.mivalin.metadata._
import com.mivalin.sql.{ColumnValue, Condition, UpdateWhereClause}

trait UpdateStatement {
  def set(values: ColumnValue[_]*):UpdateStatement
  def where[C](column:Column[C]):Condition[C,UpdateWhereClause]
  @throws(classOf[java.sql.SQLException])
  def execute:Unit
}
