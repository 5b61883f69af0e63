/*
 * Holds an eight-column result row as an 8-tuple; set reads list indexes 0 to 7 and casts each one
 * to A through H in order, after setResultValues checks the length.
 */
package com.mivalin.result

class Tuple8Result[A, B, C, D, E, F, G, H] extends TupleResultRow[(A, B, C, D, E, F, G, H)] {
  var value:(A, B, C, D, E, F, G, H) = _
  override def size = 8
  override def set(result:List[Any]) {
    value = (result(0).asInstanceOf[A], 
    	result(1).asInstanceOf[B], result(2).asInstanceOf[C], 
    	result(3).asInstanceOf[D], result(4).asInstanceOf[E], 
    	result(5).asInstanceOf[F], result(6).asInstanceOf[G],
    	result(7).asInstanceOf[H])
  }
}
