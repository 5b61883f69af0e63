/*
 * Holds a seven-column result row as a 7-tuple; set reads list indexes 0 to 6 and casts each one,
 * and setResultValues has already checked the length.
 */
package com.mivalin.result

class Tuple7Result[A, B, C, D, E, F, G] extends TupleResultRow[(A, B, C, D, E, F, G)] {
  var value:(A, B, C, D, E, F, G) = _
  override def size = 7
  override def set(result:List[Any]) {
    value = (result(0).asInstanceOf[A], 
    	result(1).asInstanceOf[B], result(2).asInstanceOf[C], 
    	result(3).asInstanceOf[D], result(4).asInstanceOf[E], 
    	result(5).asInstanceOf[F], result(6).asInstanceOf[G])
  }
}
