/*
 * Checks where clauses on ann (20), bob (30) and cid (40): conditions built from columns and
 * joined with or and and, plus in and notIn with one or several values.
 */
package com.mivalin

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import com.mivalin.metadata.StringColumn

class WhereClauseTest {
  private val session = TestDb.users("hsqldb", "ann" -> 20, "bob" -> 30, "cid" -> 40)
  /**
   * A def, so each call starts a new select builder.
   */
  private def select = session.select(Users.name).from(Users)

  @Test def selectsWithColumnBuiltConditions(): Unit = {
    assertEquals(List("cid"), select.where(Users.age gt 35).getListOfSingleValues(StringColumn))
    // age > 35 picks cid, and startsWith "a" adds ann.
    assertEquals(List("ann", "cid"), select.where((Users.age gt 35).or(Users.name startsWith "a"))
      .orderAsc(Users.name).getListOfSingleValues(StringColumn))
    assertEquals(List("bob"), select.where(Users.age).gt(25).and(Users.name eq "bob").getListOfSingleValues(StringColumn))
    // endsWith "b" matches bob, while age < 0 matches nobody, so the or adds no row.
    assertEquals(List("bob"), select.where(Users.age).gt(25).and((Users.name endsWith "b").or(Users.age lt 0))
      .getListOfSingleValues(StringColumn))
  }

  @Test def selectsWithInAndNotInOfOneValue(): Unit = {
    assertEquals(List("bob"), select.where(Users.age).in(30).getListOfSingleValues(StringColumn))
    // notIn(30) drops bob and leaves ann and cid.
    assertEquals(List("ann", "cid"), select.where(Users.age).notIn(30).orderAsc(Users.name).getListOfSingleValues(StringColumn))
    assertEquals(List("ann", "cid"), select.where(Users.age).in(20, 40).orderAsc(Users.name).getListOfSingleValues(StringColumn))
  }
}
