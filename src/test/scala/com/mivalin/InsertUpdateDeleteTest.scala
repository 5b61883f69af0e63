package com.mivalin

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.params.ParameterizedTest
import org.junit.jupiter.params.provider.ValueSource
import com.mivalin.metadata._

class InsertUpdateDeleteTest {
  private def rows(session: Session) =
    session.select(Users.name, Users.age).from(Users).orderAsc(Users.id).getListAsTuple2(StringColumn, IntegerColumn)

  @ParameterizedTest @ValueSource(strings = Array("generic", "hsqldb"))
  def insertsRows(dialect: String): Unit = {
    val session = TestDb.users(dialect, "ann" -> 20)
    assertEquals(2L, session.insert(Users.name("bob"), Users.age(30)).into(Users).executeWithGeneratedPK)
    assertEquals(List(("ann", 20), ("bob", 30)), rows(session))
    assertThrows(classOf[MivalinException], () => session.insert())
  }

  @Test def updatesAndDeletesRowsByConditions(): Unit = {
    val session = TestDb.users("hsqldb", "ann" -> 20, "bob" -> 30, "cid" -> 40)
    val update = session.update(Users).set(Users.name("bo"), Users.age(31)).where(Users.name).eq("bob").and(Users.age).gt(25)
    assertEquals("update users set name = ?,age = ? where (name = ? and age > ?)", update.printSQL)
    update.execute
    val delete = session.deleteFrom(Users).where(Users.age).lt(30).or(Users.name).eq("cid")
    assertEquals("delete from users t1 where (t1.age < ? or t1.name = ?)", delete.printSQL)
    delete.execute
    assertEquals(List(("bo", 31)), rows(session))
  }
}
