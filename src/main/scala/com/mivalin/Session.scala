/*
 * One unit of work over a JDBC Connection: it builds select, update, delete, insert and free-form
 * statements, saves and loads Entity objects directly, and exposes commit, rollback and close,
 * which reports failure as a Try.
 */
package com.mivalin

import java.sql.Connection
import scala.util.Try

import com.mivalin.sql.{IsTable, ColumnValue}
import com.mivalin.metadata._

trait Session {
  def buildCustomQuery(sql:String):CustomSQLStatement
  def selectAllColumnsFrom(tables:IsTable*):SelectStatement
  def selectEntity[T <: Entity](cls:Class[T],id:Long):Option[T]
  def select(columns:Column[_]*):SelectStatement
  def update(table:IsTable):UpdateStatement
  def updateEntity[T<:Entity](entity:T):Unit
  def deleteFrom(table:IsTable):DeleteStatement
  def deleteEntity[T<:Entity](entity:T):Unit
  def insert(values: ColumnValue[_]*):InsertStatement
  def insertEntity[T<:Entity](entity:T):T
  def close:Try[Unit]
  def commit:Unit
  def rollback:Unit
  def getConnection:Connection
}
