/*
 * Holds a three-column result row as a triple, casting each list element by position.
 */
package com.mivalin.result

class Tuple3Result[A, B, C] extends TupleResultRow[(A, B, C)] {
  var value:(A, B, C) = _
  override def size = 3
  override def set(result:List[Any]) {
    value = (result(0).asInstanceOf[A], 
    	result(1).asInstanceOf[B], 
    	result(2).asInstanceOf[C])
  }
}
