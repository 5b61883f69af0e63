package com.mivalin.sql

import com.mivalin.metadata.Column

/**
 * Used internally to represent the actual values of the statement. Each placeholder holds:
 *   1. The position of this value in the SQL statement that it is part of.
 *   2. The column that this value represents.
 *   3. The value itself, if any.
 */
class SqlPlaceholder[T](var oneBasedPosition:Int,val column:Column[T],val value:Option[T]) {
  override def toString = column.getClass().getSimpleName() + value + "position " + oneBasedPosition
}
object SqlPlaceholder {
  /**
   * Keeps the position and column of the old placeholder and swaps in only the new value.
   */
  def copy[T](old:SqlPlaceholder[T],value:Option[T]) = new SqlPlaceholder[T](old.oneBasedPosition, old.column, value)
  /**
   * Turns the zero-based index into a one-based position; only the first condition value is used,
   * or None when there are none.
   */
  def fromUpdateCondition[T](zeroBasedIndex:Int,condition:Condition[T,_]) = new SqlPlaceholder[T](zeroBasedIndex + 1,condition.column,
      if (condition.values.isDefined) Some(condition.values.get(0)) else None)
  def fromWhereClauseCondition[T](condition:Condition[T,_]):List[SqlPlaceholder[T]] = {
    // One placeholder per value, each at position 0 until oneBasedPosition is set.
    condition.values.get.map(value => new SqlPlaceholder[T](0,condition.column, Some(value)))
  }
  def fromColumnValue[T](zeroBasedIndex:Int, colValue:ColumnValue[T]) = 
    new SqlPlaceholder[T](zeroBasedIndex + 1,colValue.column,colValue.value)
}
