/*
 * Maps each supported database dialect to the SQLExecutor that runs its SQL. Every case object's
 * executor is a def, so each access builds a new executor.
 */
package com.mivalin.dialect

import com.mivalin.dialect.hsqldb.HsqlDBExecutor
import com.mivalin.dialect.oracle11.Oracle11Executor
import com.mivalin.dialect.postgresql9.PostgreSQL9Executor
import com.mivalin.sql.{SQLExecutor, IdentityColumnExecutor}

object Dialects {

  /**
   * Sealed, so a match on Dialect is checked against only the subclasses declared here.
   */
  sealed abstract class Dialect(val name: String) {
    override def toString = name
    def executor: SQLExecutor
  }

  /**
   * Returns the caller's executor instance each time, and its name is always "custom".
   */
  class Custom(val executor: SQLExecutor) extends Dialect("custom")
  case object Generic extends Dialect("generic") {
    override def executor = new IdentityColumnExecutor
  }
  case object HsqlDB extends Dialect("hsqldb") {
    override def executor = new HsqlDBExecutor
  }
  case object PostgreSQL9 extends Dialect("postgresql9") {
    override def executor = new PostgreSQL9Executor
  }
  case object Oracle11 extends Dialect("oracle11") {
    override def executor = new Oracle11Executor
  }

}
