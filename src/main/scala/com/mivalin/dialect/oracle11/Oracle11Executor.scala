package com.mivalin.dialect.oracle11

import org.slf4j.LoggerFactory
import com.mivalin.sql.{PrimaryKeyFactory, SQLExecutor, CanExecuteInsert}

class Oracle11Executor extends SQLExecutor with PrimaryKeyFactory {

  private val log = LoggerFactory.getLogger(classOf[Oracle11Executor])

  override def executeInsertStatementForPK(insert: CanExecuteInsert): Option[Long] = {
    val key: Long = createKeyFromSequence(insert)
    log.debug("Created PK from sequence " + key)
    // The sequence key is stored on the insert before toSQL and placeHolders are read, so the
    // statement carries it; the same key is returned without asking the driver for a generated
    // one.
    insert.updatePrimaryKeyValue(key)
    val sql = insert.toSQL
    log.debug(sql)
    val statement = insert.connection.prepareStatement(sql)
    try {
      insert.placeHolders.foreach(setValueOnStatement(statement, _))
      statement.executeUpdate()
    } finally {
      statement.close
    }
    Some(key)
  }

  /**
   * Overridden limit clause for Oracle, ex: and rownum <= 50
   * @param maxRows max number of rows this limit clause will constrain to.
   * @return oracle limit clause, ex: and rownum <= 35
   */
  override def getLimitClause(maxRows: Int) = " and rownum <= " + maxRows
  override def mustSetPrimaryKeyPriorToInsertStatement: Boolean = true
}
