/*
 * Runs the same entity round trip under the generic and hsqldb dialects. insertEntity returns the
 * same User and writes the generated key into it, selectEntity finds a row by key or gives None,
 * and updateEntity and deleteEntity work through the key.
 */
package com.mivalin

import org.junit.jupiter.api.Assertions._
import org.junit.jupiter.params.ParameterizedTest
import org.junit.jupiter.params.provider.ValueSource
import com.mivalin.metadata.LongColumn

class EntityTest {
  @ParameterizedTest @ValueSource(strings = Array("generic", "hsqldb"))
  def mapsEntitiesToRows(dialect: String): Unit = {
    val session = TestDb.users(dialect, "ann" -> 20)
    val bob = new User
    bob.setName("bob")
    bob.setAge(30)
    assertSame(bob, session.insertEntity(bob))
    // ann already holds id 1, so bob gets 2.
    assertEquals(2L, bob.getId)
    val found = session.selectEntity(classOf[User], 2L).get
    assertEquals(("bob", 30), (found.getName, found.getAge))
    assertEquals(None, session.selectEntity(classOf[User], 9L))
    found.setAge(31)
    session.updateEntity(found)
    assertEquals(List(("ann", 20), ("bob", 31)),
      session.selectAllColumnsFrom(Users).orderAsc(Users.id).getEntityList(classOf[User]).map(u => (u.getName, u.getAge)))
    assertEquals(Some("ann"),
      session.select(Users.id, Users.name).from(Users).where(Users.age).lt(25).getSingleEntity(classOf[User]).map(_.getName))
    session.deleteEntity(found)
    assertEquals(List(1L), session.select(Users.id).from(Users).getListOfSingleValues(LongColumn))
  }
}
