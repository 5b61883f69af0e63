/*
 * Holds a two-column result row as a pair built from the list's first two elements.
 */
package com.mivalin.result

class Tuple2Result[A, B] extends TupleResultRow[Tuple2[A, B]] {
  var value:Tuple2[A, B] = _
  override def size = 2
  override def set(result:List[Any]) {
    value = result(0).asInstanceOf[A] ->
    	result(1).asInstanceOf[B]
  }
}
