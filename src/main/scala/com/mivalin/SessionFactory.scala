/*
 * Opens Sessions over a DataSource with a chosen SQL dialect. Each create takes a fresh
 * connection, rejects a null or closed one and applies the current autoCommit flag, so
 * setAutoCommit affects only sessions created after it.
 */
package com.mivalin

import javax.sql.DataSource

import com.mivalin.dialect.Dialects.{Generic,PostgreSQL9,Oracle11,HsqlDB,Custom,Dialect}
import com.mivalin.dialect.Vendor
import com.mivalin.sql.SQLExecutor

/**
 * No pooling is done here - to get pooling simply
 * write a wrapper around the "SessionFactory" and provide a custom
 * pooling datasource.
 */
class SessionFactory(val dataSource:DataSource,val dialect:Dialect) {

  def this(dataSource:DataSource,executor:SQLExecutor) = this(dataSource,new Custom(executor))
  /**
   * Names are matched case-insensitively, so "PostgreSQL9" selects PostgreSQL9; any unmapped name
   * throws IllegalArgumentException.
   */
  def this(dataSource:DataSource,dialectStr:String) = this(dataSource,dialectStr.toLowerCase() match {
    case "generic" ⇒ Generic
    case "postgresql9" ⇒ PostgreSQL9
    case "oracle11" ⇒ Oracle11
    case "hsqldb" ⇒ HsqlDB
    case _ ⇒ throw new IllegalArgumentException(dialectStr + " is not mapped")
  })
  /**
   * Routes through the string constructor, so a Vendor whose name is unmapped fails the same way.
   */
  def this(dataSource:DataSource,dialectEnum:Vendor) = this(dataSource,dialectEnum.name.toLowerCase())

  var autoCommit:Boolean = false

  def create:Session = new SessionImpl(createConnection,dialect)

  def setAutoCommit(ac:Boolean) {
    autoCommit = ac
  }

  private def createConnection = {
    val conn = dataSource.getConnection
    require(conn != null,"Connection is null")
    require(!conn.isClosed,"Connection is closed")
    conn.setAutoCommit(autoCommit)
    conn
  }

}
