/*
 * Checks each way a SessionFactory picks its dialect: a Dialects value, a name in any letter case,
 * a Vendor, or a custom executor. Each must open a session that runs a statement. It also checks
 * that each Vendor maps to the Dialects value of the same name, and that an unknown name is
 * refused.
 */
package com.mivalin

import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Assertions._
import com.mivalin.dialect.{Dialects, Vendor}
import com.mivalin.dialect.hsqldb.HsqlDBExecutor
import com.mivalin.metadata.LongColumn

class SessionFactoryTest {

  private def runsAStatement(factory: SessionFactory): Unit = {
    val session = factory.create
    // HSQLDB lists its own TABLES view in information_schema.tables, so the count is 1 in any
    // fresh database.
    val count = session.buildCustomQuery("select count(*) from information_schema.tables where table_name = ?")
      .withValues("TABLES").getSingleResult(LongColumn)
    assertEquals(Some(1L), count)
    // close returns a Try, which must be a Success.
    assertTrue(session.close.isSuccess)
  }

  @Test def opensSessionsWithEachWayOfChoosingADialect(): Unit = {
    val ds = TestDb.hsqldb()
    val executor = new HsqlDBExecutor
    val custom = new SessionFactory(ds, executor)
    // The factory's dialect holds the very executor it was given.
    assertSame(executor, custom.dialect.executor)
    List(new SessionFactory(ds, Dialects.HsqlDB), new SessionFactory(ds, "GeNeRiC"), new SessionFactory(ds, Vendor.HsqlDB), custom)
      .foreach(runsAStatement)
    List(Vendor.Generic -> Dialects.Generic, Vendor.PostgreSQL9 -> Dialects.PostgreSQL9,
        Vendor.Oracle11 -> Dialects.Oracle11, Vendor.HsqlDB -> Dialects.HsqlDB).foreach { case (vendor, dialect) =>
      assertEquals(dialect, new SessionFactory(ds, vendor).dialect)
      // The upper-cased vendor name still resolves, so the name lookup ignores case.
      assertEquals(dialect, new SessionFactory(ds, vendor.name.toUpperCase).dialect)
    }
  }

  @Test def refusesAnUnknownDialectName(): Unit = {
    assertThrows(classOf[IllegalArgumentException], () => new SessionFactory(TestDb.hsqldb(), "mysql"))
  }
}
