/*
 * Unchecked exception carrying a message and optionally a SQLException, reported by isSQLException
 * and getSQLException.
 */
package com.mivalin

import java.sql.SQLException

class MivalinException(message:String,sql:Option[SQLException] = None) extends RuntimeException {
  override def getMessage():String = {
    message
  }

  def isSQLException:Boolean = {
    sql.isDefined
  }

  def getSQLException:Option[SQLException] = {
    sql
  }
}
