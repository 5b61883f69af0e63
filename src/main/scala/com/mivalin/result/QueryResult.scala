/*
 * Declares the read API over a query's rows, letting the caller choose the shape: a single map,
 * entity or value as an Option, or a List of maps, raw lists, entities, single values or tuples of
 * two to ten columns. Each ColumnDefinition argument fixes the static type of the value taken from
 * its position, so typed results need no casting. Untyped access goes through maps or lists of
 * Any.
 */
package com.mivalin.result

import com.mivalin.metadata.ColumnDefinition
import com.mivalin.Entity

trait QueryResult {

  def getSingleMap : Option[ResultMap]

  /**
   * The entity class is passed as a runtime Class value, and T must extend Entity.
   */
  def getSingleEntity[T <: Entity](cls : Class[T]) : Option[T]

  def getListOfMaps : List[ResultMap]

  /**
   * Elements are typed Any, so callers must cast each value themselves.
   */
  def getListOfLists : List[List[Any]]

  def getEntityList[T <: Entity](cls : Class[T]) : List[T]

  /**
   * The definition supplies the result type, so passing TimestampColumn yields
   * Option[java.util.Date].
   */
  def getSingleResult[T](c1: ColumnDefinition[T]) : Option[T]

  /**
   * One typed value per row, with the element type taken from c1.
   */
  def getListOfSingleValues[A](c1: ColumnDefinition[A]) : List[A]

  /**
   * c1 and c2 type the first and second tuple slots in that order: passing TimestampColumn and
   * then XmlColumn gives List[(java.util.Date, SQLXML)].
   */
  def getListAsTuple2[A,B]
  (
    c1 : ColumnDefinition[A],
    c2 : ColumnDefinition[B]
    ): List[(A, B)]

  def getListAsTuple3[A,B,C]
  (
    c1 : ColumnDefinition[A],
    c2 : ColumnDefinition[B],
    c3 : ColumnDefinition[C]
    ): List[(A, B, C)]

  def getListAsTuple4[A,B,C,D]
  (
    c1 : ColumnDefinition[A],
    c2 : ColumnDefinition[B],
    c3 : ColumnDefinition[C],
    c4 : ColumnDefinition[D]
    ): List[(A, B, C, D)]

  def getListAsTuple5[A,B,C,D,E]
  (
    c1 : ColumnDefinition[A],
    c2 : ColumnDefinition[B],
    c3 : ColumnDefinition[C],
    c4 : ColumnDefinition[D],
    c5 : ColumnDefinition[E]
    ): List[(A,B,C,D,E)]

  def getListAsTuple6[A,B,C,D,E,F]
  (
    c1 : ColumnDefinition[A],
    c2 : ColumnDefinition[B],
    c3 : ColumnDefinition[C],
    c4 : ColumnDefinition[D],
    c5 : ColumnDefinition[E],
    c6 : ColumnDefinition[F]
    ): List[(A, B, C, D, E, F)]

  def getListAsTuple7[A,B,C,D,E,F,G]
  (
    c1 : ColumnDefinition[A],
    c2 : ColumnDefinition[B],
    c3 : ColumnDefinition[C],
    c4 : ColumnDefinition[D],
    c5 : ColumnDefinition[E],
    c6 : ColumnDefinition[F],
    c7 : ColumnDefinition[G]
    ): List[(A,B,C,D,E,F,G)]

  def getListAsTuple8[A,B,C,D,E,F,G,H]
  (
    c1 : ColumnDefinition[A],
    c2 : ColumnDefinition[B],
    c3 : ColumnDefinition[C],
    c4 : ColumnDefinition[D],
    c5 : ColumnDefinition[E],
    c6 : ColumnDefinition[F],
    c7 : ColumnDefinition[G],
    c8 : ColumnDefinition[H]
    ): List[(A,B,C,D,E,F,G,H)]

  def getListAsTuple9[A,B,C,D,E,F,G,H, I]
  (
    c1 : ColumnDefinition[A],
    c2 : ColumnDefinition[B],
    c3 : ColumnDefinition[C],
    c4 : ColumnDefinition[D],
    c5 : ColumnDefinition[E],
    c6 : ColumnDefinition[F],
    c7 : ColumnDefinition[G],
    c8 : ColumnDefinition[H],
    c9 : ColumnDefinition[I]
    ): List[(A,B,C,D,E,F,G,H,I)]

  /**
   * Ten is the widest tuple declared here, so wider rows must be read through getListOfMaps or
   * getListOfLists.
   */
  def getListAsTuple10[A,B,C,D,E,F,G,H, I, J]
  (
    c1 : ColumnDefinition[A],
    c2 : ColumnDefinition[B],
    c3 : ColumnDefinition[C],
    c4 : ColumnDefinition[D],
    c5 : ColumnDefinition[E],
    c6 : ColumnDefinition[F],
    c7 : ColumnDefinition[G],
    c8 : ColumnDefinition[H],
    c9 : ColumnDefinition[I],
    c10: ColumnDefinition[J]
    ): List[(A, B, C, D, E, F, G, H, I, J)]

}
