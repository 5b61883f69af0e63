package com.mivalin.util

import com.mivalin.MivalinException

import java.sql.SQLException

object Errors {
  @throws[MivalinException]
  def apply(message: String, sqlException: SQLException = null): Nothing = {
    throw new MivalinException(message, Option(sqlException))
  }

  @throws[MivalinException]
  def tryOrDie[T](msg: String, function: () => T): T = {
    try
      function()
    catch {
      // Any Throwable, fatal ones included, becomes a MivalinException carrying only msg; the
      // original cause is dropped.
      case _: Throwable => throw new MivalinException(msg)
    }
  }

  def require(f: Boolean, msg: String): Unit = {
    if (!f) {
      throw new MivalinException(msg)
    }
  }
}
