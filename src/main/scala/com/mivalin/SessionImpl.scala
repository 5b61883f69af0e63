/*
 * Implements Session over one connection and dialect. Each builder call makes a new Select,
 * Update, Delete, Insert or FreeFormatQuery bound to this session, with table metadata taken from
 * MetaDataCache. Entity methods run at once, while the others return statements for the caller to
 * finish. Transaction control and close act directly on the connection.
 */
package com.mivalin

import java.sql.Connection
import scala.collection.immutable.{List ⇒ IList}
import scala.util.{Try,Success,Failure}

import com.mivalin.dialect.Dialects.Dialect
import com.mivalin.util.Errors
import com.mivalin.sql.{Delete,Insert,Select,Update,IsTable,ColumnValue,FreeFormatQuery,EntityInsert,SQLExecutor}
import com.mivalin.metadata._

class SessionImpl(connection:Connection,val dialect:Dialect) extends Session {

  def executor:SQLExecutor = dialect.executor

  def buildCustomQuery(sql:String):CustomSQLStatement = {
    new FreeFormatQuery(this).customSelect(sql)
  }

  def selectAllColumnsFrom(tables:IsTable*):Select = {
    new Select(this).allColumnsFrom(tables.toList)
  }

  def selectEntity[T <: Entity](cls:Class[T],id:Long):Option[T] = {
    new Select(this).loadEntityById(cls, id)
  }

  def select(columns:Column[_]*):Select = {
    new Select(this,columns.toList)
  }

  def update(table:IsTable):UpdateStatement = {
    new Update(this,MetaDataCache.getMetaData(table))
  }

  def updateEntity[T <: Entity](entity:T) = {
    new Update(this,MetaDataCache.getMetaData(entity.getTable)).withEntity(entity).execute
  }

  def deleteFrom(table:IsTable):DeleteStatement = {
    new Delete(this,MetaDataCache.getMetaData(table))
  }

  def deleteEntity[T <: Entity](entity:T):Unit = {
    new Delete(this,MetaDataCache.getMetaData(entity.getTable)).deleteEntity(entity)
  }

  def insert(values: ColumnValue[_]*):InsertStatement = {
    // Stops a null or empty column list before an Insert is built.
    Errors.require(values != null && !values.isEmpty,"You must supply at least one column to insert")
    new Insert(this,IList(values:_*))
  }

  def insertEntity[T <: Entity](entity:T):T = {
    new EntityInsert(this,entity).execute
  }

  /**
   * Failures come back as a Failure rather than being thrown: a null connection gives
   * IllegalStateException, and a SQLException from close is caught; other exceptions still
   * propagate.
   */
  def close:Try[Unit] = {
    if (connection == null) Failure(new IllegalStateException("Connection is null"))
    else try {
      connection.close;Success(())
    } catch {
      case e: java.sql.SQLException ⇒ Failure(e)
    }
  }

  def commit:Unit = {
    connection.commit
  }

  def rollback:Unit = {
    connection.rollback
  }

  override def getConnection:Connection = {
    connection
  }

}
