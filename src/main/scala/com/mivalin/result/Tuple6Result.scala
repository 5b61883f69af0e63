/*
 * Holds a six-column result row as a 6-tuple; set reads list indexes 0 to 5 and casts each to its
 * matching type parameter.
 */
package com.mivalin.result

class Tuple6Result[A, B, C, D, E, F] extends TupleResultRow[(A, B, C, D, E, F)] {
  var value:(A, B, C, D, E, F) = _
  override def size = 6
  override def set(result:List[Any]) {
    value = (result(0).asInstanceOf[A], 
    	result(1).asInstanceOf[B], result(2).asInstanceOf[C], 
    	result(3).asInstanceOf[D], result(4).asInstanceOf[E], 
    	result(5).asInstanceOf[F])
  }
}
