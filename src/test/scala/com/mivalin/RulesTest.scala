package com.mivalin

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import com.mivalin.metadata._

object TwoKeys extends Table("two_keys") {
  val a = PrimaryKeyColumn("a")
  val b = PrimaryKeyColumn("b")
}

class RulesTest {
  private val session = TestDb.users("hsqldb", "ann" -> 20)

  @Test def readsRowsOnlyInShapesThatFitTheSelection(): Unit = {
    val twice = session.select(Users.name, Users.name).from(Users)
    assertEquals(List(List("ann", "ann")), twice.getListOfLists)
    assertThrows(classOf[MivalinException], () => twice.getListOfMaps)
    assertThrows(classOf[IllegalArgumentException], () => session.select(Users.name).from(Users).getListAsTuple2(StringColumn, StringColumn))
  }

  @Test def refusesColumnsAndConditionsOutsideTheStatement(): Unit = {
    assertThrows(classOf[MivalinException], () => session.select(Users.name).from(Users).where(Users.age).startsWith("2"))
    assertThrows(classOf[MivalinException], () => session.select(Users.name).from(Users).where(Orders.item).eq("x").getListOfLists)
    assertThrows(classOf[MivalinException], () => session.select(Users.name).getListOfLists)
    assertThrows(classOf[MivalinException], () => session.update(Users).set(Orders.item("x")).execute)
    assertThrows(classOf[MivalinException], () => session.insert(Orders.item("x")).into(Users))
  }

  @Test def refusesATableWithTwoPrimaryKeys(): Unit = {
    assertThrows(classOf[MivalinException], () => session.selectAllColumnsFrom(TwoKeys))
  }
}
