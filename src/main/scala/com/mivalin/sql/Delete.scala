/*
 * Builds and runs a SQL DELETE against one registered table. Conditions added through where pile
 * up in a where-clause object, and toSQL joins the table name, its alias and that clause into
 * text. execute prepares the text on the session connection, binds the clause's placeholders and
 * runs it. deleteEntity adds an equality condition on the entity's primary key and runs it.
 */
package com.mivalin.sql

import com.mivalin.DeleteStatement
import com.mivalin.SessionImpl
import com.mivalin.Entity
import com.mivalin.metadata.MetaDataCache
import com.mivalin.metadata.Column
import com.mivalin.metadata.TableMetaData

import org.slf4j.LoggerFactory

class Delete(session:SessionImpl, metaData:TableMetaData) extends DeleteStatement with TablesInQuery {
  private val log = LoggerFactory.getLogger(classOf[Delete])

  registerTable(metaData)

  /**
   * Every where call appends to this clause, and execute binds whatever placeholders the clause
   * returns.
   */
  private val whereClause = new DeleteWhereClause(this, false, true, session.dialect)

  def where[C](column:Column[C]) = {
    val condition = whereClause.createPair(column)
    whereClause.elements.append(condition)
    condition
  }

  protected[mivalin] def toSQL = {
    val tbl = getTable.tableName + " " + getAlias(getTable)
    val clause = whereClause.createWhereClauseString(this)

    "delete from " + tbl + clause
  }

  def deleteEntity(entity:Entity) = {
    val entityMetaData = MetaDataCache.getEntitySupport(entity)
    where(entityMetaData.primaryKey).eq(
      entityMetaData.getPrimaryKeyFromEntity(entity)
    ).execute
  }

  def printSQL = toSQL

  @throws(classOf[java.sql.SQLException])
  def execute: Unit = {
    val sql = toSQL
    log.debug("Executing SQL: {}", sql)

    val statement = session.getConnection.prepareStatement(sql)
    try {
      val placeholders = whereClause.getPlaceHolders
      placeholders.foreach(session.executor.setValueOnStatement(statement, _))

      statement.execute
    } finally {
      statement.close
    }
  }
}
