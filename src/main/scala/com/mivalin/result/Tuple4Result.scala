/*
 * Holds a four-column result row as a 4-tuple; element i of the list becomes field i+1.
 */
package com.mivalin.result

class Tuple4Result[A, B, C, D] extends TupleResultRow[(A, B, C, D)] {
  var value:(A, B, C, D) = _
  override def size = 4
  override def set(result:List[Any]) {
    value = (result(0).asInstanceOf[A], 
    	result(1).asInstanceOf[B], 
    	result(2).asInstanceOf[C], 
    	result(3).asInstanceOf[D])
  }
}
