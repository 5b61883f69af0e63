package com.mivalin.result

class Tuple9Result[A, B, C, D, E, F, G, H, I] extends TupleResultRow[(A, B, C, D, E, F, G, H, I)] {
  var value:(A, B, C, D, E, F, G, H, I) = _
  override def size = 9
  /**
   * Index i fills tuple position i+1; setResultValues guarantees nine elements, otherwise
   * result(8) would throw.
   */
  override def set(result:List[Any]) {
    value = (result(0).asInstanceOf[A], 
    	result(1).asInstanceOf[B], result(2).asInstanceOf[C], 
    	result(3).asInstanceOf[D], result(4).asInstanceOf[E], 
    	result(5).asInstanceOf[F], result(6).asInstanceOf[G],
    	result(7).asInstanceOf[H], result(8).asInstanceOf[I])
  }
}
