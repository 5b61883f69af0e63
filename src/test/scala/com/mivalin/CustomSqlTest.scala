/*
 * Runs buildCustomQuery on an HSQLDB session under the generic dialect, seeded with ann aged 20
 * and bob aged 30. Values are bound either as separate arguments or as one List, and results are
 * read back as an Option, flat lists, nested lists or tuples, each typed by a column object. A
 * second part writes one row holding nine column types and reads it back. The last test checks
 * that a value type the binder does not take is refused.
 */
package com.mivalin

import java.sql.Date
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import com.mivalin.metadata._

class CustomSqlTest {
  /**
   * The identity key starts at 1, so ann gets id 1 and bob gets id 2.
   */
  private val session = TestDb.users("generic", "ann" -> 20, "bob" -> 30)
  private def query(sql: String) = session.buildCustomQuery(sql)

  @Test def runsSqlWithBoundValues(): Unit = {
    query("insert into users (name, age) values (?, ?)").withValues("cid", 40).executeNoResultSet
    query("update users set age = ? where name = ?").withValues(List(41, "cid")).executeNoResultSet
    assertEquals(Some(41), query("select age from users where name = ?").withValues("cid").getSingleResult(IntegerColumn))
    // A query that matches no row gives None, not an exception.
    assertEquals(None, query("select age from users where name = ?").withValues("zed").getSingleResult(IntegerColumn))
    val names = query("select name from users order by name")
    assertEquals(List("ann", "bob", "cid"), names.getListOfSingleValues(StringColumn))
    assertEquals(List(List("ann"), List("bob"), List("cid")), names.getListOfLists(StringColumn))
    // A Long is bound against the int column age; only bob (30) and cid (41) are above 20.
    assertEquals(List(("bob", 30), ("cid", 41)),
      query("select name, age from users where age > ? order by age").withValues(20L).getListAsTuple2(StringColumn, IntegerColumn))
    // The Double 25.5 matches only ann (20), and her id reads back as the Long 1.
    assertEquals(List(List("ann", 1L)),
      query("select name, id from users where age < ?").withValues(25.5).getListOfLists(StringColumn, LongColumn))

    query("create table vals (s smallint, i int, l bigint, d double, f real, v varchar(9), dt date, b boolean, bin varbinary(4))")
      .executeNoResultSet
    query("insert into vals values (?, ?, ?, ?, ?, ?, ?, ?, ?)")
      .withValues(1.toShort, 2, 3L, 4.5, 5.5f, "six", Date.valueOf("2024-07-08"), true, Array[Byte](9, 10)).executeNoResultSet
    val (short, int, long, double, float, string, date, bool, bytes) = query("select * from vals").getListAsTuple9(ShortColumn,
      IntegerColumn, LongColumn, DoubleColumn, FloatColumn, StringColumn, DateColumn, BooleanColumn, ByteArrayColumn).head
    // The date is compared through toString, which gives yyyy-mm-dd. The bytes are checked apart
    // from the list, since arrays inside a List compare by reference.
    assertEquals(List(1.toShort, 2, 3L, 4.5, 5.5f, "six", "2024-07-08", true), List(short, int, long, double, float, string, date.toString, bool))
    assertArrayEquals(Array[Byte](9, 10), bytes)
  }

  @Test def refusesAValueOfAnUnsupportedType(): Unit = {
    // BigDecimal is refused inside withValues, before any statement runs.
    assertThrows(classOf[IllegalArgumentException], () => query("select name from users where age = ?").withValues(BigDecimal(1)))
  }
}
