/*
 * Checks the Oracle11 dialect on a users table created by hand with no seed rows. Inserts take
 * their keys from users_seq, the sequence named on Users.id, and limit caps how many rows come
 * back.
 */
package com.mivalin

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import com.mivalin.dialect.Dialects
import com.mivalin.metadata.{LongColumn, StringColumn}

/** Oracle11 on HSQLDB in its Oracle syntax mode, which stands in for Oracle here. */
class Oracle11Test {
  private val session = TestDb.withUsers(new SessionFactory(TestDb.hsqldb(";sql.syntax_ora=true"), Dialects.Oracle11).create,
    "create table users (id number(19) primary key, name varchar2(50), age number(10))", Nil)

  @Test def insertsWithKeysFromTheSequenceAndLimitsRows(): Unit = {
    // The sequence starts at 7, so keys 7 and 8 show that they came from it.
    session.buildCustomQuery("create sequence users_seq start with 7").executeNoResultSet
    val ann = new User
    ann.setName("ann")
    ann.setAge(20)
    assertEquals(7L, session.insertEntity(ann).getId)
    // executeWithGeneratedPK returns the key of the new row, the sequence's next value 8.
    assertEquals(8L, session.insert(Users.id.nil, Users.name("bob"), Users.age(30)).into(Users).executeWithGeneratedPK)
    assertEquals(List((7L, "ann"), (8L, "bob")),
      session.select(Users.id, Users.name).from(Users).where(Users.age).gt(0).orderAsc(Users.id).getListAsTuple2(LongColumn, StringColumn))
    // Two rows match, so limit(1) returning one and limit(2) returning two shows the cap is
    // applied.
    assertEquals(1, session.select(Users.name).from(Users).where(Users.age).gt(0).limit(1).getListOfLists.size)
    assertEquals(2, session.select(Users.name).from(Users).where(Users.age).gt(0).limit(2).getListOfLists.size)
  }
}
