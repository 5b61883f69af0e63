package com.mivalin.result

import com.mivalin.metadata.ColumnDefinition
import com.mivalin.Entity

/**
 * Implements every QueryResult accessor by forwarding it to the QueryResult that getResult
 * returns, so a subclass only has to supply getResult. Each accessor calls getResult once and
 * passes its arguments through unchanged, keeping no state of its own. Two accessors called one
 * after another can therefore see different results if what getResult returns has changed in
 * between.
 */
trait QueryResultDelegate extends QueryResult {

  /**
   * Visible only inside the mivalin package and to subclasses. It is a def, so it is evaluated
   * again on every accessor call. An implementation that builds a new result each time repeats
   * that work per call.
   */
  protected[mivalin] def getResult : QueryResult

  /**
   * Nothing is added here: whether the Option is empty is decided entirely by the delegate.
   */
  override def getSingleMap : Option[ResultMap] = getResult.getSingleMap

  /**
   * cls is passed through so the delegate builds the requested entity class.
   */
  override def getSingleEntity[T <: Entity](cls: Class[T]): Option[T] = getResult.getSingleEntity(cls)

  override def getEntityList[T <: Entity](cls : Class[T]) : List[T] = getResult.getEntityList(cls)

  /**
   * The column definition reaches the delegate as given, so the result type matches the definition
   * the caller passed.
   */
  override def getSingleResult[T](c1: ColumnDefinition[T]): Option[T] = getResult.getSingleResult(c1)

  /**
   * Rows stay untyped, exactly as the delegate returns them.
   */
  override def getListOfLists : List[List[Any]] = getResult.getListOfLists

  override def getListOfMaps : List[ResultMap] = getResult.getListOfMaps

  override def getListOfSingleValues[A](c1: ColumnDefinition[A]): List[A] = getResult.getListOfSingleValues(c1)

  /**
   * The definitions are handed on in the same order, so c1 still types the first tuple slot.
   */
  override def getListAsTuple2[A, B](c1: ColumnDefinition[A], c2: ColumnDefinition[B]): List[(A, B)] =
    getResult.getListAsTuple2(c1, c2)

  override def getListAsTuple3[A, B, C](c1: ColumnDefinition[A], c2: ColumnDefinition[B], c3: ColumnDefinition[C]): List[(A, B, C)] =
    getResult.getListAsTuple3(c1, c2, c3)

  override def getListAsTuple4[A, B, C, D](c1: ColumnDefinition[A], c2: ColumnDefinition[B], c3: ColumnDefinition[C], c4: ColumnDefinition[D]): List[(A, B, C, D)] =
    getResult.getListAsTuple4(c1, c2, c3, c4)

  override def getListAsTuple5[A, B, C, D, E](c1: ColumnDefinition[A], c2: ColumnDefinition[B], c3: ColumnDefinition[C], c4: ColumnDefinition[D], c5: ColumnDefinition[E]): List[(A, B, C, D, E)] =
    getResult.getListAsTuple5(c1, c2, c3, c4, c5)

  override def getListAsTuple6[A, B, C, D, E, F](c1: ColumnDefinition[A], c2: ColumnDefinition[B], c3: ColumnDefinition[C], c4: ColumnDefinition[D], c5: ColumnDefinition[E], c6: ColumnDefinition[F]): List[(A, B, C, D, E, F)] =
    getResult.getListAsTuple6(c1, c2, c3, c4, c5, c6)

  override def getListAsTuple7[A, B, C, D, E, F, G](c1: ColumnDefinition[A], c2: ColumnDefinition[B], c3: ColumnDefinition[C], c4: ColumnDefinition[D], c5: ColumnDefinition[E], c6: ColumnDefinition[F], c7: ColumnDefinition[G]): List[(A, B, C, D, E, F, G)] =
    getResult.getListAsTuple7(c1, c2, c3, c4, c5, c6, c7)

  override def getListAsTuple8[A, B, C, D, E, F, G, H](c1: ColumnDefinition[A], c2: ColumnDefinition[B], c3: ColumnDefinition[C], c4: ColumnDefinition[D], c5: ColumnDefinition[E], c6: ColumnDefinition[F], c7: ColumnDefinition[G], c8: ColumnDefinition[H]): List[(A, B, C, D, E, F, G, H)] =
    getResult.getListAsTuple8(c1, c2, c3, c4, c5, c6, c7, c8)

  override def getListAsTuple9[A, B, C, D, E, F, G, H, I](c1: ColumnDefinition[A], c2: ColumnDefinition[B], c3: ColumnDefinition[C], c4: ColumnDefinition[D], c5: ColumnDefinition[E], c6: ColumnDefinition[F], c7: ColumnDefinition[G], c8: ColumnDefinition[H], c9: ColumnDefinition[I]): List[(A, B, C, D, E, F, G, H, I)] =
    getResult.getListAsTuple9(c1, c2, c3, c4, c5, c6, c7, c8, c9)

  /**
   * When editing these forwards, keep the arguments in the order c1 to c10. Swapping two
   * definitions of the same type would still compile but would put values in the wrong tuple
   * slots.
   */
  override def getListAsTuple10[A, B, C, D, E, F, G, H, I, J](c1: ColumnDefinition[A], c2: ColumnDefinition[B], c3: ColumnDefinition[C], c4: ColumnDefinition[D], c5: ColumnDefinition[E], c6: ColumnDefinition[F], c7: ColumnDefinition[G], c8: ColumnDefinition[H], c9: ColumnDefinition[I], c10: ColumnDefinition[J]): List[(A, B, C, D, E, F, G, H, I, J)] =
    getResult.getListAsTuple10(c1, c2, c3, c4, c5, c6, c7, c8, c9, c10)
}
