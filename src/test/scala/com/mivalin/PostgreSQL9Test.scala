/*
 * Runs the PostgreSQL9 dialect against the server from TestDb.postgres, with each test creating
 * its tables inside its own open transaction. Docs declares a table with an xml column for the XML
 * round trip.
 */
package com.mivalin

import org.junit.jupiter.api.{AfterEach, Test}
import org.junit.jupiter.api.Assertions._
import com.mivalin.dialect.Dialects
import com.mivalin.metadata._

object Docs extends Table("docs") {
  val id = PrimaryKeyColumn("id")
  val body = XmlColumn("body")
}

/** On the PostgreSQL server that .ci/run starts; each test's tables go with its rollback. */
class PostgreSQL9Test {
  private val session = new SessionFactory(TestDb.postgres, Dialects.PostgreSQL9).create

  /**
   * The rollback must come before close, so that the test's tables and rows are undone and not
   * left behind.
   */
  @AfterEach def rollBack(): Unit = {
    session.rollback
    session.close
  }

  @Test def insertsSelectsUpdatesAndDeletes(): Unit = {
    TestDb.withUsers(session, "create table users (id bigserial primary key, name varchar(50), age int)", Nil)
    val ann = new User
    ann.setName("ann")
    ann.setAge(20)
    // The bigserial key of a new table starts at 1.
    assertEquals(1L, session.insertEntity(ann).getId)
    assertEquals(2L, session.insert(Users.name("bob"), Users.age(30)).into(Users).executeWithGeneratedPK)
    // Sorting by age descending with limit 1 leaves only the oldest row, bob.
    assertEquals(List("bob"), session.select(Users.name).from(Users).where(Users.age gt 0).orderDesc(Users.age).limit(1)
      .getListOfSingleValues(StringColumn))
    session.update(Users).set(Users.age(31)).where(Users.name).eq("bob").execute
    // in with a single value deletes just ann.
    session.deleteFrom(Users).where(Users.name).in("ann").execute
    assertEquals(List((2L, "bob", 31)), session.select(Users.id, Users.name, Users.age).from(Users)
      .getListAsTuple3(LongColumn, StringColumn, IntegerColumn))
  }

  @Test def roundTripsXml(): Unit = {
    session.buildCustomQuery("create table docs (id bigserial primary key, body xml)").executeNoResultSet
    // The SQLXML value is made from this session's own connection, and its text is set before the
    // insert.
    val xml = session.getConnection.createSQLXML
    xml.setString("<a>1</a>")
    val id = session.insert(Docs.body(xml)).into(Docs).executeWithGeneratedPK
    // The Option holds a SQLXML, whose getString gives back the stored text.
    assertEquals("<a>1</a>", session.select(Docs.body).from(Docs).where(Docs.id).eq(id).getSingleResult(XmlColumn).get.getString)
  }
}
