package com.mivalin.dialect

/**
 * The vendors SessionFactory maps by name; the name goes through its string constructor.
 */
sealed abstract class Vendor(val name: String)

object Vendor {
  case object Generic extends Vendor("generic")
  case object PostgreSQL9 extends Vendor("postgresql9")
  case object Oracle11 extends Vendor("oracle11")
  case object HsqlDB extends Vendor("hsqldb")
}
