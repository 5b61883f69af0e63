/*
 * Builds a statement's column list, its question marks and its bound values from one shared
 * placeholder buffer. The setValueOnColumn overloads fill the buffer in call order, and the
 * session's executor later binds each entry to a PreparedStatement. Names and question marks come
 * from the same buffer, so they stay aligned with the values.
 */
package com.mivalin.sql
import scala.collection.mutable.ArrayBuffer
import com.mivalin.metadata.Column
import java.sql.PreparedStatement
import com.mivalin.SessionImpl

trait HasUpdatableColumns {
  
  val placeHolders = ArrayBuffer[SqlPlaceholder[_]]()
  
  protected def setValueOnColumn[T](column: Column[T], getter: () => Option[T]): Unit = {
    val value = getter()
    value match {
      case Some(value) => setValueOnColumn(column, value)
      // None goes to the Null overload, which stores the column with no value.
      case None => setValueOnColumn(column, null)
    }
  }
  
  protected[mivalin] def updatePrimaryKeyValue(value: Long): Unit = {
    // Only the first primary-key placeholder is replaced, and a buffer without one throws.
    val placeHolder = placeHolders.filter(p => p.column.isPrimaryKey).headOption.getOrElse(throw new IllegalStateException("No PK"))
    val index = placeHolders.indexOf(placeHolder)
    
    // A key at index 2 is rebuilt with position 3.
    placeHolders.update(index, new SqlPlaceholder(1 + index, placeHolder.column.asInstanceOf[Column[Long]], Some(value)))
  }
  
  protected[mivalin] def setValueOnColumn[T](column: Column[T], mustAlwaysBeNull: Null): Unit = {
    addPlaceHolder(new ColumnValue(column, None))
  }
  
  protected[mivalin] def setValueOnColumn[T](column: Column[T], value: T): Unit = {
    addPlaceHolder(new ColumnValue(column, Some(value)))
  }
  
  protected def addPlaceHolder[C](value: ColumnValue[C]): ArrayBuffer[SqlPlaceholder[_]] = {
    require(value != null)
    val size = numberOfPlaceHolders
    // The current count is passed as the position before the new entry is appended.
    placeHolders += SqlPlaceholder.fromColumnValue(size, value)
  }
  
  protected def numberOfPlaceHolders = placeHolders.size
  
  protected def getCommaSeparatedColumnList: String = placeHolders
        .map(placeHolder => placeHolder.column.getName)
        .mkString(",")
  
  protected def getCommaSeparatedQuestionMarks: String = placeHolders
        .map(placeHolder => "?")
        .mkString(",")
  
  protected def setValuesOnStatement(session: SessionImpl, statement: PreparedStatement): Unit = {
    
    placeHolders.foreach(placeHolder => session.executor.setValueOnStatement(statement, placeHolder))
  }
}
