/*
 * Contract for an insert: into takes an IsTable and returns an InsertStatement, so calls can
 * chain.
 */
package com.mivalin

import com.mivalin.sql.IsTable

trait InsertStatement {
  def into(table:IsTable):InsertStatement
  def printSQL:String
  @throws(classOf[java.sql.SQLException])
  def execute:Unit
  @throws(classOf[java.sql.SQLException])
  def executeWithGeneratedPK:Long
}
