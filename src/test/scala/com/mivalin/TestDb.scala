package com.mivalin

import scala.beans.BeanProperty
import scala.collection.mutable.ArrayBuffer
import java.lang.reflect.{InvocationHandler, Method, Proxy}
import java.sql.{Connection, Statement}
import javax.sql.DataSource
import org.hsqldb.jdbc.JDBCDataSource
import org.postgresql.ds.PGSimpleDataSource
import com.mivalin.metadata._

object Users extends Table("users") {
  val id = PrimaryKeyColumn("id", "users_seq")
  val name = StringColumn("name")
  val age = IntegerColumn("age")
}

object Orders extends Table("orders") {
  val id = PrimaryKeyColumn("id")
  val userId = LongColumn("user_id")
  val item = StringColumn("item")
}

class User extends Entity {
  @BeanProperty var id: Long = 0
  @BeanProperty var name: String = _
  @BeanProperty var age: Int = 0
  def getTable = Users
}

object TestDb {
  private var count = 0

  /** A new in-memory HSQLDB; settings such as ";sql.syntax_ora=true" go after its name. */
  def hsqldb(settings: String = ""): DataSource = {
    count += 1
    val ds = new JDBCDataSource
    ds.setUrl(s"jdbc:hsqldb:mem:test$count$settings")
    ds.setUser("SA")
    ds
  }

  /** The PostgreSQL server that .ci/run starts; MIVALIN_PG_URL, _USER and _PASSWORD point elsewhere. */
  def postgres: DataSource = {
    val ds = new PGSimpleDataSource
    ds.setUrl(sys.env.getOrElse("MIVALIN_PG_URL", "jdbc:postgresql://localhost:5432/mivalin"))
    ds.setUser(sys.env.getOrElse("MIVALIN_PG_USER", "mivalin"))
    ds.setPassword(sys.env.getOrElse("MIVALIN_PG_PASSWORD", "mivalin"))
    ds
  }

  /** ds, whose connections keep each statement they prepare in statements. */
  def recording[T](ds: T, statements: ArrayBuffer[Statement], cls: Class[T] = classOf[DataSource]): T =
    Proxy.newProxyInstance(getClass.getClassLoader, Array[Class[_]](cls), new InvocationHandler {
      def invoke(proxy: AnyRef, method: Method, args: Array[AnyRef]): AnyRef = method.invoke(ds, args: _*) match {
        case c: Connection => recording(c, statements, classOf[Connection])
        case s: Statement => statements += s; s
        case other => other
      }
    }).asInstanceOf[T]

  /** A session on a new HSQLDB with the users table (identity key) holding the given rows. */
  def users(dialect: String, rows: (String, Int)*): Session =
    withUsers(new SessionFactory(hsqldb(), dialect).create, usersTable, rows)

  val usersTable = "create table users (id bigint generated always as identity (start with 1) primary key, name varchar(50), age int)"

  def withUsers(session: Session, ddl: String, rows: Seq[(String, Int)]): Session = {
    session.buildCustomQuery(ddl).executeNoResultSet
    rows.foreach { case (n, a) => session.insert(Users.name(n), Users.age(a)).into(Users).execute }
    session
  }
}
