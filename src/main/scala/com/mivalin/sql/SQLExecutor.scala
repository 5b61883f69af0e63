package com.mivalin.sql

import com.mivalin.metadata.Column
import org.slf4j.{Logger, LoggerFactory}
import java.sql.{PreparedStatement, ResultSet}

/**
 * An abstraction that provides an abstract way of executing a SQL statement
 */
trait SQLExecutor {

  private val log: Logger = LoggerFactory.getLogger(classOf[SQLExecutor])

  /**
   * Executes an insert statement
   * @param insert the insert statement
   * @param generateKey whether or not we should generate a key
   * @return the primary key if required, none otherwise
   */
  def executeInsertStatement(insert: CanExecuteInsert, generateKey: Boolean): Option[Long] = {
    // The guard skips building a string of every column and value when debug logging is off.
    if (log.isDebugEnabled)
      log.debug("Inserting " + insert.placeHolders.map(ph => s"${ph.column.getName} = ${ph.value}").mkString(","))
    if (generateKey) {
      executeInsertStatementForPK(insert)
    } else {
      executeInsertStatementNoPK(insert)
    }
  }

  /**
   * Each executor supplies its own way of obtaining the key.
   */
  def executeInsertStatementForPK(insert: CanExecuteInsert): Option[Long]

  /**
   * true if the primary key column must be set on the statement prior to executing the insert
   */
  def mustSetPrimaryKeyPriorToInsertStatement: Boolean

  /**
   * @return the not equals operator
   */
  def getNotEqualsOperator: String = " <>"

  /**
   * Returns a limit clause to be appended to the where clause of a query, if any
   *
   * @param maxRows the row limit
   */
  def getLimitClause(maxRows: Int): String = " limit " + maxRows

  /**
   * @param statement the statement to set the value on
   * @param placeholder the placeholder to set
   */
  def setValueOnStatement[T](statement: PreparedStatement, placeholder: SqlPlaceholder[T]): Unit =
    // JDBC parameter indexes start at 1, so the placeholder supplies its one-based position rather
    // than a list index.
    placeholder.column.setValue(placeholder.oneBasedPosition, statement, placeholder.value)

  /**
   * @param column the column to retrieve the value for
   * @param position the position to retrieve the value from
   * @param resultSet the result set
   * @tparam T the type of object to retrieve
   * @return the value
   */
  def getValueFromResultSet[T](column: Column[T], position: Int, resultSet: ResultSet): T =
    column.getValue(position, resultSet)

  /**
   * This method builds and executes an insert statement when a primary key is not required
   *
   * @param insert the insert statement
   */
  protected def executeInsertStatementNoPK(insert: CanExecuteInsert): Option[Long] = {
    val statement = insert.connection.prepareStatement(insert.toSQL)
    try {
      // Values are bound by each placeholder's own position, so they must line up with the question
      // marks in toSQL.
      insert.placeHolders.foreach(ph => setValueOnStatement(statement, ph))
      statement.executeUpdate
    } finally {
      statement.close
    }
    log.debug("Successfully executed statement")
    // No key is read here; callers get None.
    None
  }

}
