/*
 * Fixed-arity result row: setResultValues rejects a null list or a wrong length, then delegates to
 * set and returns this.
 */
package com.mivalin.result

trait TupleResultRow[T] {
  def size:Int
  def value:T
  def setResultValues(results:List[Any]):TupleResultRow[T] = {
    if (results == null || results.size != size) {
      throw new IllegalArgumentException("Resultset must be " + size + " elements")
    }
    set(results)
    this
  }
  def set(result:List[Any])
}
