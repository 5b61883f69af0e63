/*
 * Holds a five-column result row as a 5-tuple; each list element is cast to its positional type
 * parameter.
 */
package com.mivalin.result

class Tuple5Result[A, B, C, D, E] extends TupleResultRow[(A, B, C, D, E)] {
  var value:(A, B, C, D, E) = _
  override def size = 5
  override def set(result:List[Any]) {
    value = (result(0).asInstanceOf[A], 
    	result(1).asInstanceOf[B], result(2).asInstanceOf[C], 
    	result(3).asInstanceOf[D], result(4).asInstanceOf[E])
  }
}
