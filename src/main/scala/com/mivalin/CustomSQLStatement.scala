package com.mivalin

import scala.collection.immutable.{List ⇒ IList}

import com.mivalin.metadata._
import java.sql.SQLException

/**
 * Binds parameters with withValues and then reads results through the get methods, whose
 * ColumnDefinitions give each value's type.
 */
trait CustomSQLStatement {

  /**
   * This method binds in values to a previously
   * supplied SQL String.
   * <p>
   * E.g. "SELECT * FROM TABLE WHERE ID=?" is a query with a parameter.
   */
  def withValues(args:Any*):CustomSQLStatement

  /**
   * Execute the method that has no results (e.g. a stored procedure call)
   */
  @throws(classOf[SQLException])
  def executeNoResultSet:Unit

  /**
   * This method returns a single value for statements that return a single
   * row and a single column.
   */
  def getSingleResult[A](c1:ColumnDefinition[A]):Option[A] = {
    // Reads every row before taking the first one, so a query that returns many rows still pays
    // for all of them.
    val ret = getListOfSingleValues[A](c1)
    // No rows gives None. With several rows, only the first value is returned and the rest are
    // silently dropped.
    if (ret.isEmpty) None else Some(ret.apply(0))
  }

  /**
   * Returns one value per row, in result order, typed by the single column definition. It is empty
   * when there are no rows.
   */
  def getListOfSingleValues[A](c1:ColumnDefinition[A]):IList[A]

  /**
   * This method returns a list of Tuples for statements that
   * return more than one row and the number of columns specified by the
   * return type.
   * <p>
   * At present a maximum of 10 columns can be retrieved
   * using this syntactic sugar :)
   */
  def getListAsTuple2[A,B](c1:ColumnDefinition[A],c2:ColumnDefinition[B]):IList[(A,B)]

  /**
   * Each getListAsTupleN puts the N columns into tuple positions in argument order, one tuple per
   * row.
   */
  def getListAsTuple3[A,B,C](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C]):IList[(A,B,C)]

  def getListAsTuple4[A,B,C,D](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],c4:ColumnDefinition[D]):IList[(A,B,C,D)]

  def getListAsTuple5[A,B,C,D,E](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],c4:ColumnDefinition[D],
                                  c5:ColumnDefinition[E]):IList[(A,B,C,D,E)]

  def getListAsTuple6[A,B,C,D,E,F](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],c4:ColumnDefinition[D],
                                    c5:ColumnDefinition[E],c6:ColumnDefinition[F]):IList[(A,B,C,D,E,F)]

  def getListAsTuple7[A,B,C,D,E,F,G](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],c4:ColumnDefinition[D],
                                      c5:ColumnDefinition[E],c6:ColumnDefinition[F],c7:ColumnDefinition[G]):
                                      IList[(A,B,C,D,E,F,G)]

  def getListAsTuple8[A,B,C,D,E,F,G,H](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],c4:ColumnDefinition[D],
                                      c5:ColumnDefinition[E],c6:ColumnDefinition[F],c7:ColumnDefinition[G],c8:ColumnDefinition[H]):
                                      IList[(A,B,C,D,E,F,G,H)]

  def getListAsTuple9[A,B,C,D,E,F,G,H,I](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],c4:ColumnDefinition[D],
                                      c5:ColumnDefinition[E],c6:ColumnDefinition[F],c7:ColumnDefinition[G],c8:ColumnDefinition[H],
                                      c9:ColumnDefinition[I]):
                                      IList[(A,B,C,D,E,F,G,H,I)]

  /**
   * Ten columns is the widest typed form. Queries with more columns need getListOfLists, which
   * gives up static typing.
   */
  def getListAsTuple10[A,B,C,D,E,F,G,H,I,J](c1:ColumnDefinition[A],c2:ColumnDefinition[B],c3:ColumnDefinition[C],c4:ColumnDefinition[D],
                                      c5:ColumnDefinition[E],c6:ColumnDefinition[F],c7:ColumnDefinition[G],c8:ColumnDefinition[H],
                                      c9:ColumnDefinition[I],c10:ColumnDefinition[J]):
                                      IList[(A,B,C,D,E,F,G,H,I,J)]

  /**
   * This method returns a list of lists for the given ColumnDefinitions, ideal for
   * when you want to iterate once over the same result set.  The outer
   * list is the each row of the ResultSet.  The inner list has one value per ColumnDefinition.
   * <p>
   * The types of each element are the same as the Column Definition, so this is
   * not typesafe, but then you will be able to iterate over all the rows quickly.
   */
  def getListOfLists(columns:ColumnDefinition[_]*):IList[IList[Any]]
}
