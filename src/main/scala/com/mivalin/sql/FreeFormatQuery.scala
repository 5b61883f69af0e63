/*
 * Runs caller-written SQL on the session's connection, binding positional parameter values and
 * reading rows back as lists or typed tuples. customSelect stores the SQL text and withValues
 * turns arguments into numbered placeholders; prepareStatement reads both on every call, so the
 * SQL must be set before any query method. Each getList method registers its columns with addAll,
 * then resultList prepares a fresh statement, binds the placeholders, buffers every row and closes
 * the statement. executeNoResultSet uses the same prepare-and-close path for statements that
 * return no rows.
 */
package com.mivalin.sql

import com.mivalin.result.QueryResultImpl
import collection.mutable.ArrayBuffer
import com.mivalin.metadata._
import com.mivalin.{SessionImpl, CustomSQLStatement}
import com.mivalin.util.Errors
import org.slf4j.LoggerFactory
import java.util.Date
import java.sql.{PreparedStatement, SQLException}

/**
 * class that holds custom SQL statements
 */
class FreeFormatQuery(session:SessionImpl) extends CustomSQLStatement
  with HasResultSet with ExecutesQueryWithResultSet {

  private val log = LoggerFactory.getLogger(classOf[FreeFormatQuery])
  /**
   * Stays None until customSelect runs; prepareStatement and executeNoResultSet both refuse to run
   * while it is None.
   */
  private var customSelectClause:Option[String] = None
  /**
   * None means nothing is bound; each withValues call replaces the whole list rather than
   * appending to it.
   */
  private var placeHolders:Option[List[SqlPlaceholder[_]]] = None

  /**
   * Custom select clause for this object
   * @param sql a non null sql clause
   */
  protected[mivalin] def customSelect(sql:String):FreeFormatQuery = {
    customSelectClause = Some(sql)
    this
  }

  /**
   * Adds a list of placeholders values that will be associated with the preparedstatement
   * @param args any number of arguments that need to be set on the sql. Should be in the same order as the place holders.
   */
  def withValues(args:Any*):FreeFormatQuery = {
    // With no arguments the method returns early, so any placeholders already set are kept.
    if (args == null || args.isEmpty)
      return this
    // A List passed as the first argument is used on its own and any later arguments are dropped.
    // For example, withValues(List(1, "x")) gives the same result as withValues(1, "x").
    val list:List[Any] = args.apply(0) match {
      case l:List[_] =>
        l
      case _ => args.toList
    }
    // JDBC positions start at 1, so the index is shifted. For ("a", 5) this gives position 1 with
    // StringColumn "c1" and position 2 with IntegerColumn "c2".
    placeHolders = Some(list.zipWithIndex.map { case (arg, index) => createPlaceHolder(1 + index, arg) })
    this
  }

  /**
   * Chooses the column type from the runtime class of the value. A java.util.Date becomes a
   * java.sql.Date with the same millisecond value. A null or any other type falls through to the
   * last case and throws IllegalArgumentException.
   */
  private def createPlaceHolder[T](position:Int, value:T):SqlPlaceholder[T] = {
    value match {
      case s:Short =>  new SqlPlaceholder(position, ShortColumn("c" + position), Some(s)).asInstanceOf[SqlPlaceholder[T]]
      case i:Int =>  new SqlPlaceholder(position, IntegerColumn("c" + position), Some(i)).asInstanceOf[SqlPlaceholder[T]]
      case d:Double => new SqlPlaceholder(position, DoubleColumn("c" + position), Some(d)).asInstanceOf[SqlPlaceholder[T]]
      case f:Float => new SqlPlaceholder(position, FloatColumn("c" + position), Some(f)).asInstanceOf[SqlPlaceholder[T]]
      case l:Long => new SqlPlaceholder(position, LongColumn("c" + position), Some(l)).asInstanceOf[SqlPlaceholder[T]]
      case s:String => new SqlPlaceholder(position, StringColumn("c" + position), Some(s)).asInstanceOf[SqlPlaceholder[T]]
      case d:Date => new SqlPlaceholder(position, DateColumn("c" + position), Some(new java.sql.Date(d.getTime))).asInstanceOf[SqlPlaceholder[T]]
      case b:Boolean => new SqlPlaceholder(position, BooleanColumn("c" + position), Some(b)).asInstanceOf[SqlPlaceholder[T]]
      case b:Array[Byte] => new SqlPlaceholder(position, ByteArrayColumn("c" + position), Some(b)).asInstanceOf[SqlPlaceholder[T]]
      case _ => throw new IllegalArgumentException("Type not supported for placeholder: only Int, Long, Double, Date or String")
    }
  }

  /**
   * Runs the full query and keeps only the first row's value, or returns None when no rows come
   * back.
   */
  override def getSingleResult[A](c1:ColumnDefinition[A]):Option[A] = {
    val ret = getListOfSingleValues(c1)
    if (ret.isEmpty) None else Some(ret.apply(0))
  }

  /**
   * The columns are added first because tupleQuery reads columnsToFetch to label the rows it
   * fetches.
   */
  override def getListOfSingleValues[A](c1:ColumnDefinition[A]):List[A] = {
    addAll(c1)
    tupleQuery.getListOfSingleValues(c1)
  }

  override def getListAsTuple2[A,B](c1:ColumnDefinition[A],c2:ColumnDefinition[B]):List[(A,B)] = {
    addAll(c1,c2)
    tupleQuery.getListAsTuple2(c1,c2)
  }

  override def getListAsTuple3[A,B,C](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C]):List[(A,B,C)] = {
    addAll(c1,c2,c3)
    tupleQuery.getListAsTuple3(c1,c2,c3)
  }

  override def getListAsTuple4[A,B,C,D](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],
                               c4:ColumnDefinition[D]):List[(A,B,C,D)] = {

    addAll(c1,c2,c3,c4)
    tupleQuery.getListAsTuple4(c1,c2,c3,c4)
  }

  override def getListAsTuple5[A,B,C,D,E](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],
                                 c4:ColumnDefinition[D],c5:ColumnDefinition[E]):List[(A,B,C,D,E)] = {
    addAll(c1,c2,c3,c4,c5)
    tupleQuery.getListAsTuple5(c1,c2,c3,c4,c5)
  }

  override def getListAsTuple6[A,B,C,D,E,F](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],
                                   c4:ColumnDefinition[D],c5:ColumnDefinition[E],c6:ColumnDefinition[F]):List[(A,B,C,D,E,F)] = {
    addAll(c1,c2,c3,c4,c5,c6)
    tupleQuery.getListAsTuple6(c1,c2,c3,c4,c5,c6)
  }

  override def getListAsTuple7[A,B,C,D,E,F,G](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],
                                     c4:ColumnDefinition[D],c5:ColumnDefinition[E],c6:ColumnDefinition[F],c7:ColumnDefinition[G]):List[(A,B,C,D,E,F,G)] = {

    addAll(c1,c2,c3,c4,c5,c6,c7)
    tupleQuery.getListAsTuple7(c1,c2,c3,c4,c5,c6,c7)
  }

  override def getListAsTuple8[A,B,C,D,E,F,G,H](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],c4:ColumnDefinition[D],
                                       c5:ColumnDefinition[E],c6:ColumnDefinition[F],c7:ColumnDefinition[G],c8:ColumnDefinition[H]):List[(A,B,C,D,E,F,G,H)] = {
    addAll(c1,c2,c3,c4,c5,c6,c7,c8)
    tupleQuery.getListAsTuple8(c1,c2,c3,c4,c5,c6,c7,c8)
  }

  override def getListAsTuple9[A,B,C,D,E,F,G,H,I](c1:ColumnDefinition[A], c2:ColumnDefinition[B] ,c3:ColumnDefinition[C],
                                         c4:ColumnDefinition[D], c5:ColumnDefinition[E], c6:ColumnDefinition[F],
                                         c7:ColumnDefinition[G],c8:ColumnDefinition[H],c9:ColumnDefinition[I] ):List[(A,B,C,D,E,F,G,H,I)] = {

    addAll(c1,c2,c3,c4,c5,c6,c7,c8,c9)
    tupleQuery.getListAsTuple9(c1,c2,c3,c4,c5,c6,c7,c8,c9)
  }

  override def getListAsTuple10[A,B,C,D,E,F,G,H,I,J](c1:ColumnDefinition[A], c2:ColumnDefinition[B] , c3:ColumnDefinition[C],
                                         c4:ColumnDefinition[D], c5:ColumnDefinition[E], c6:ColumnDefinition[F],
                                         c7:ColumnDefinition[G],c8:ColumnDefinition[H],c9:ColumnDefinition[I],
                                         c10:ColumnDefinition[J] ):List[(A,B,C,D,E,F,G,H,I,J)] = {
    addAll(c1,c2,c3,c4,c5,c6,c7,c8,c9,c10)
    tupleQuery.getListAsTuple10(c1,c2,c3,c4,c5,c6,c7,c8,c9,c10)
  }

  /**
   * Returns the raw rows without building tuples, after the columns are registered.
   */
  override def getListOfLists(columns:ColumnDefinition[_]*) = {
    this.addAll(columns.toList)
    this.resultList
  }

  /**
   * The query runs here, because resultList is evaluated as a constructor argument, so every call
   * runs the SQL again.
   */
  private def tupleQuery:QueryResultImpl = {
    new QueryResultImpl(columnsToFetch.map(_.column).toList, resultList)
  }
  /**
   * Executes the sql that is set with this object. Should NOT be a select clause.  Use for inserts/updates/deletes
   */
  @throws[SQLException]
  def executeNoResultSet {
    // Fails before any connection work when customSelect was never called.
    Errors.require(customSelectClause.isDefined, "Empty or null SQL clause specified. Cannot execute query.")
    if(log.isDebugEnabled){
      log.debug("Executing SQL {} ",customSelectClause.get)
    }
    val statement = prepareStatement
    // The statement is closed even when execute throws, so the SQLException still reaches the
    // caller.
    try statement.execute() finally statement.close
  }

  protected[mivalin] def resultList:List[List[Any]] = {

    val buffer = ArrayBuffer[List[Any]]()
    // The callback ignores the row position and only appends, so the buffer keeps rows in the
    // order fetchResults delivers them.
    val reader = (position:Int, results:List[Any]) => {
      buffer append results
      ()
    }
    val statement = prepareStatement
    // The finally closes the statement whether fetching succeeds or fails.
    try fetchResults(getColumnsToFetch, statement, reader) finally statement.close
    buffer.toList
  }

  private def prepareStatement:PreparedStatement = {
    // This throws IllegalStateException, unlike the Errors.require check in executeNoResultSet, so
    // resultList fails this way when no SQL is set.
    val sql = customSelectClause.getOrElse(throw new IllegalStateException("No sql to execute"))
    val statement = session.getConnection.prepareStatement(sql)
    // Placeholders are bound in list order through the session's executor; when withValues was
    // never called, Nil means nothing is bound.
    placeHolders.getOrElse(Nil).foreach( session.executor.setValueOnStatement(statement, _))
    statement
  }

}
