/*
 * Fluent delete: where opens a column condition, printSQL renders the SQL, and execute runs it.
 */
package com.mivalin

import com.mivalin.metadata._
import com.mivalin.sql.{Condition, DeleteWhereClause}

trait DeleteStatement {
  def where[C](column:Column[C]):Condition[C,DeleteWhereClause]
  def printSQL:String
  @throws(classOf[java.sql.SQLException])
  def execute:Unit
}
