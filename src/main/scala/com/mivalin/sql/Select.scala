/*
 * Builds and runs a single SQL SELECT from a chain of calls: columns come from the constructor or
 * from all columns of the given tables, tables from `from`, filters from the shared `whereClause`,
 * plus optional ordering and a row limit. `toSQL` joins these pieces in a fixed order: column
 * list, FROM, WHERE, ORDER BY, then the limit. `prepareQuery` turns that text into a statement and
 * binds the where clause's placeholders. `resultList` reads every row. `execute` wraps the rows
 * with their columns in a `QueryResultImpl`.
 */
package com.mivalin.sql

import java.sql.PreparedStatement

import com.mivalin.result.{QueryResultImpl, QueryResult, QueryResultDelegate}
import com.mivalin.util.Errors
import com.mivalin.metadata.{TableMetaData, Column, MetaDataCache}
import com.mivalin.{Entity, SessionImpl, SelectStatement}
import org.slf4j.LoggerFactory

import scala.collection.mutable.ArrayBuffer

class Select(session: SessionImpl) extends SelectStatement with TablesInQuery with HasResultSet with ExecutesQueryWithResultSet
    with QueryResultDelegate {

  /**
   * A single where clause lives for the whole select. Every `where` call appends to it, and its
   * placeholders are later bound by `prepareQuery`.
   */
  private val whereClause: SelectWhereClause = new SelectWhereClause(this,
    false, true, session.dialect)

  protected[mivalin] def getPlaceHolders: List[SqlPlaceholder[_]] = whereClause.getPlaceHolders

  private val log = LoggerFactory.getLogger(classOf[Select])

  /**
   * While this is None, `createLimitClause` yields an empty string and the SQL has no limit.
   */
  private var limitRows: Option[Int] = None

  private var orderByClauses: ArrayBuffer[OrderByClause[_]] = ArrayBuffer()

  /**
   * Rendered as the column name followed by its direction, e.g. a descending `price` column gives
   * "price DESC".
   */
  private class OrderByClause[C](column: Column[C], ascending: Boolean) {
    def columnName: String = column.name

    def direction: String = if (ascending) " ASC" else " DESC"

    override def toString() = {
      columnName + direction
    }
  }

  def this(session: SessionImpl, columns: List[Column[_]]) {
    this(session)
    columns.foreach(add(_))
  }

  protected[mivalin] def allColumnsFrom(tables: List[IsTable]) = {
    val mtd: List[TableMetaData] = tables.map(MetaDataCache.getMetaData(_))
    mtd.foreach {
      _.getColumns.foreach(add(_))
    }
    registerTables(mtd)
    this
  }

  def from(tables: List[IsTable]): Select = {
    Errors.require(tables != null && tables.nonEmpty, "You did not provide any tables in the FROM clause")
    registerTables(tables.map(MetaDataCache.getMetaData(_)))
    this
  }

  protected[mivalin] def loadEntityById[T <: Entity](cls: Class[T], id: Long): Option[T] = {
    val entitySupport = MetaDataCache.getEntitySupport(cls)
    val metaData = MetaDataCache.getMetaData(entitySupport.table)
    // Selects every column of the entity's table, filters on its primary key equal to `id`, and
    // maps the single row to `cls`. `primaryKey.get` throws if the metadata has no primary key.
    allColumnsFrom(List[IsTable](entitySupport.table)).where(metaData.primaryKey.get).eq(id).execute.getSingleEntity(cls)
  }

  def from(tables: IsTable*): Select = {
    from(tables.toList)
  }

  override def where[C](column: Column[C]): Condition[C, SelectWhereClause] = {
    val condition = whereClause.createPair(column)
    whereClause.elements.append(condition)
    condition
  }

  override def where[C](clause: SubClause): SelectWhereClause = {
    whereClause.and(clause)
    whereClause
  }

  protected[mivalin] def toSQL: String = {
    val tableName = getFromClause

    val clause = whereClause.createWhereClauseString(this)
    val limitClause = createLimitClause
    val orderBySQL = createOrderBySQL

    // Each column is qualified by its table alias, giving text like "alias.col1,alias.col2".
    val cols = columnsToFetch.map(c => getAlias(c.column) + "." + c.column.getName).mkString(",")

    ("select " + cols
      + " from " + tableName
      + clause
      + orderBySQL
      + limitClause)
  }

  def printSQL: String = {
    toSQL
  }

  def limit(maxRows: Int): SelectStatement = {
    // Values below one are clamped, so limit(0) or limit(-5) both become 1, while limit(10) stays
    // 10.
    limitRows = Some(if (maxRows < 1) 1 else maxRows)
    this
  }

  def orderAsc[C](column: Column[C]): Select = {
    addOrderByClause(column, ascending = true)
    this
  }

  private def addOrderByClause[C](column: Column[C], ascending: Boolean): Unit = {
    orderByClauses += new OrderByClause[C](column, ascending)
  }

  def orderDesc[C](column: Column[C]): Select = {
    addOrderByClause(column, ascending = false)
    this
  }

  private def createLimitClause: String = {
    // The limit syntax is taken from the session's executor rather than written here.
    if (limitRows.isEmpty) "" else session.executor.getLimitClause(limitRows.get)
  }

  private def createOrderBySQL: String = {
    // Clauses keep the order of the calls. orderAsc(a) then orderDesc(b) gives " ORDER BY a ASC,b
    // DESC".
    if (orderByClauses.isEmpty) {
      ""
    } else {
      " ORDER BY " + orderByClauses.map(_.toString()).mkString(",")
    }
  }

  protected[mivalin] def resultList: List[List[Any]] = {
    val rows = ArrayBuffer[List[_]]()

    val fetcher = (counter: Int, results: List[_]) => {
      rows.append(results)
    }

    val statement = prepareQuery
    // The statement is closed even if fetching throws. The fetcher ignores the counter and appends
    // rows in the order they are fetched.
    try fetchResults(getColumnsToFetch, statement, fetcher) finally statement.close

    rows.toList
  }

  protected[mivalin] def prepareQuery: PreparedStatement = {
    val sql = toSQL
    log.debug("Executing SQL: {}", sql)
    val statement = session.getConnection.prepareStatement(sql)
    // Each where-clause placeholder is handed to the executor to set on the statement, in list
    // order.
    getPlaceHolders.foreach(session.executor.setValueOnStatement(statement, _))
    statement
  }

  def execute: QueryResult = {
    val columns = columnsToFetch.map(_.column).toList
    new QueryResultImpl(columns, resultList)
  }

  /**
   * Delegates to `execute`, so each call runs the query again.
   */
  override protected[mivalin] def getResult: QueryResult = execute

}
