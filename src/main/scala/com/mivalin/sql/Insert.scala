/*
 * Builds a parameterized SQL insert for a session. The constructor turns each column value into a
 * placeholder, `into` registers the target table's metadata and then resolves an alias for every
 * placeholder column against it, and `toSQL` renders the table name, column list and question
 * marks. Execution is handed to the session's executor, which binds the placeholders on a
 * statement prepared from `connection`.
 */
package com.mivalin.sql

import com.mivalin.metadata.{MetaDataCache, PrimaryKeyColumn}
import com.mivalin.util.Errors
import java.sql.{Connection, SQLException}
import org.slf4j.{Logger, LoggerFactory}
import com.mivalin.{InsertStatement, SessionImpl}

/**
 * Insert statement
 */
class Insert(session: SessionImpl, values: List[ColumnValue[_]]) extends InsertStatement
with TablesInQuery with HasUpdatableColumns with CanExecuteInsert {

  private val log: Logger = LoggerFactory.getLogger(classOf[Insert])

  // Each value becomes a placeholder, in the order given.
  for (v <- values) {
    addPlaceHolder(v)
  }

  /**
   * Specify the table to insert into
   * @param table table to insert
   */
  def into(table: IsTable): Insert = {
    registerTables(MetaDataCache.getMetaData(table) :: Nil)
    verifyColumnsToInsert
    this
  }

  private def verifyColumnsToInsert: Unit = {
    placeHolders.foreach(ph => getAlias(ph.column))
  }

  protected[mivalin] def connection: Connection = session.getConnection

  override protected[mivalin] def primaryKey: Option[PrimaryKeyColumn] = MetaDataCache.getMetaData(getTable).primaryKey

  protected[mivalin] def toSQL: String =
    "insert into " + getTable.tableName + " (" + getCommaSeparatedColumnList + ") values (" + getCommaSeparatedQuestionMarks + ")"

  def printSQL = toSQL

  /**
   * Passing false sends the executor down its no-key path, and its result is discarded.
   */
  @throws(classOf[SQLException])
  def execute: Unit = session.executor.executeInsertStatement(this, false)

  @throws(classOf[SQLException])
  def executeWithGeneratedPK: Long = {
    // An empty result from the executor is handed to Errors with a message instead of being
    // returned as a key.
    session.executor.executeInsertStatement(this, true).getOrElse(Errors("Could not generate primary key"))
  }
}
