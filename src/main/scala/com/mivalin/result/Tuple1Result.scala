/*
 * Holds one query result column as a Tuple1, cast to A.
 */
package com.mivalin.result

class Tuple1Result[A] extends TupleResultRow[Tuple1[A]] {
  var value:Tuple1[A] = _
  override def size = 1
  override def set(result:List[Any]) {
    value = Tuple1(result(0).asInstanceOf[A])
  }
}
