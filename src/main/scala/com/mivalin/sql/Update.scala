/*
 * Builds and runs a SQL update on the single table registered at construction. set adds column
 * values as placeholders, and where adds conditions to a private where clause. toSQL renders both
 * into one statement. execute prepares it, binds the set values before the where values, runs it
 * and closes it.
 */
package com.mivalin.sql

import java.sql.SQLException

import com.mivalin.metadata.{Column, MetaDataCache, TableMetaData}
import com.mivalin.util.Errors
import com.mivalin.{Entity, UpdateStatement, SessionImpl}
import org.slf4j.LoggerFactory

class Update(session: SessionImpl,
             metaData: TableMetaData) extends UpdateStatement with TablesInQuery with HasUpdatableColumns {

  registerTable(metaData)
  this.includePrefix = false

  def set (values: ColumnValue[_] *): Update = {
    values.foreach(addPlaceHolder(_))
    this
  }

  /**
   * Copies the entity's non-key column values into set placeholders; when the table has no primary
   * key no condition is added, so the statement gets no where clause.
   */
  protected[mivalin] def withEntity[T <: Entity](entity: T): Update = {
    val entitySupport = MetaDataCache.getEntitySupport(entity)
    entitySupport.setValuesOnNonPKColumns (this, entity, MetaDataCache.getMetaData(entitySupport.table))
    if (metaData.primaryKey.isDefined) where (metaData.primaryKey.get).eq (entitySupport.getPrimaryKeyFromEntity (entity) )
    this
  }

  private val whereClause: UpdateWhereClause = new UpdateWhereClause(this, false, true, session.dialect)

  def where[C](column: Column[C]): Condition[C, UpdateWhereClause] = {
    val condition = whereClause.createPair(column)
    whereClause.elements.append(condition)
    condition
  }

  protected[mivalin] def toSQL: String = {
    val tbl = getTable.tableName

    val columns = placeHolders.map(col => col.column.getName+ " = ?").mkString(",")
    // Every set column must belong to a table registered on this update, otherwise Errors is
    // called with the table name.
    if (!placeHolders.forall(rsc => columnIsPresentInTables(rsc.column))) {
      Errors(s"You are using columns in the update clause that are not part of table $tbl")
    }
    val whereClause = this.whereClause.createWhereClauseString(this)
    s"update $tbl set $columns$whereClause"
  }

  // where-clause placeholders follow the set placeholders, so their positions are shifted
  private def getAllPlaceHolders: List[SqlPlaceholder[_]] = {
    val nmbUpdatePlaceHolders = numberOfPlaceHolders
    val whereClausePlaceholders = this.whereClause.getPlaceHolders
    // With two set placeholders, a where placeholder at position 1 becomes position 3, matching
    // the order of ? marks in toSQL.
    whereClausePlaceholders.foreach(plh => plh.oneBasedPosition = plh.oneBasedPosition + nmbUpdatePlaceHolders)
    this.placeHolders ++= whereClausePlaceholders
    this.placeHolders.toList
  }

  private val log = LoggerFactory.getLogger(classOf [Update] )

  @throws(classOf[SQLException])
  def execute: Unit = {
    val sql = toSQL
    log.debug("Executing SQL: {}", sql)
    val statement = session.getConnection.prepareStatement(sql)
    try {
      // Binding happens inside try, so the statement is closed even when a value fails to bind or
      // execution throws.
      val placeholders: List[SqlPlaceholder[_]] = getAllPlaceHolders
      placeholders.foreach(session.executor.setValueOnStatement(statement, _))
      statement.execute()
    } finally {
      statement.close
    }
  }
}
