/*
 * Checks rules the library enforces, on an HSQLDB session holding ann. Result shapes must fit the
 * selection, and columns and conditions must fit the statement's table and column type. A table
 * with two primary keys is refused, and MetaDataCache gives every thread the same metadata object
 * for each table.
 */
package com.mivalin

import java.util.concurrent.{Callable, CyclicBarrier, Executors, TimeUnit}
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
    // The same column is selected twice: lists keep both values, but getListOfMaps throws.
    val twice = session.select(Users.name, Users.name).from(Users)
    assertEquals(List(List("ann", "ann")), twice.getListOfLists)
    assertThrows(classOf[MivalinException], () => twice.getListOfMaps)
    // One column is selected but two are asked for, which gives IllegalArgumentException rather
    // than MivalinException.
    assertThrows(classOf[IllegalArgumentException], () => session.select(Users.name).from(Users).getListAsTuple2(StringColumn, StringColumn))
  }

  @Test def refusesColumnsAndConditionsOutsideTheStatement(): Unit = {
    // startsWith on the integer column age is refused at once, before anything runs.
    assertThrows(classOf[MivalinException], () => session.select(Users.name).from(Users).where(Users.age).startsWith("2"))
    assertThrows(classOf[MivalinException], () => session.select(Users.name).from(Users).where(Orders.item).eq("x").getListOfLists)
    // A select with no from fails when it runs.
    assertThrows(classOf[MivalinException], () => session.select(Users.name).getListOfLists)
    assertThrows(classOf[MivalinException], () => session.update(Users).set(Orders.item("x")).execute)
    assertThrows(classOf[MivalinException], () => session.insert(Orders.item("x")).into(Users))
  }

  @Test def refusesATableWithTwoPrimaryKeys(): Unit = {
    // The second PrimaryKeyColumn makes building the table's metadata fail.
    assertThrows(classOf[MivalinException], () => session.selectAllColumnsFrom(TwoKeys))
  }

  @Test def buildsOneMetaDataForATableReadByManyThreads(): Unit = {
    // Four threads wait at the barrier and then all read metadata for 1000 new tables at once.
    // Each thread's list must match the first thread's list element by element under eq, so each
    // table has a single metadata object.
    val tables = List.tabulate(1000)(i => new Table("t" + i) { val a = StringColumn("a") })
    val pool = Executors.newFixedThreadPool(4)
    val start = new CyclicBarrier(4)
    val reads = List.fill(4)(pool.submit(new Callable[List[TableMetaData]] {
      def call = { start.await(); tables.map(MetaDataCache.getMetaData) }
    }))
    pool.shutdown()
    reads.foreach(read => assertTrue(read.get(1, TimeUnit.MINUTES).corresponds(reads.head.get)(_ eq _)))
  }
}
