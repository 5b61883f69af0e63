/*
 * Checks session transactions and MivalinExecutor on one HSQLDB factory. A rolled-back insert is
 * dropped, a committed one stays, and close closes the connection. MivalinExecutor runs work in a
 * session of its own and either returns the result, gives a Failure, or throws a RuntimeException
 * carrying the given message.
 */
package com.mivalin

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import com.mivalin.dialect.Dialects
import com.mivalin.metadata.StringColumn
import com.mivalin.util.MivalinExecutor

class TransactionTest {
  private val factory = new SessionFactory(TestDb.hsqldb(), Dialects.HsqlDB)
  private def names(session: Session) = session.select(Users.name).from(Users).getListOfSingleValues(StringColumn)

  @Test def commitsRollsBackAndCloses(): Unit = {
    // Creates the users table with no rows in this test's database.
    val session = TestDb.withUsers(factory.create, TestDb.usersTable, Nil)
    session.insert(Users.name("ann")).into(Users).execute
    session.rollback
    session.insert(Users.name("bob")).into(Users).execute
    session.commit
    assertTrue(session.close.isSuccess)
    assertTrue(session.getConnection.isClosed)
    // A fresh session from the same factory sees only the committed bob.
    assertEquals(List("bob"), names(factory.create))
  }

  @Test def runsWorkInASessionOfItsOwn(): Unit = {
    val executor = new MivalinExecutor { val sessionFactory = factory }
    assertEquals(List("TABLES"), executor.executeSQL(executor = _.buildCustomQuery(
      "select table_name from information_schema.tables where table_name = ?").withValues("TABLES").getListOfSingleValues(StringColumn)))
    // This test's database has no users table, so names fails and the Failure carries the label
    // "no users".
    val failed = executor.tryExecuteSQL("no users", names)
    assertEquals("no users", failed.failed.get.getMessage)
    assertEquals("no users", assertThrows(classOf[RuntimeException], () => executor.executeSQL("no users", names)).getMessage)
  }
}
