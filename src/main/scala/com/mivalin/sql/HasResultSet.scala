package com.mivalin.sql

import scala.collection.mutable.ArrayBuffer
import com.mivalin.metadata.Column
import com.mivalin.result.ResultSetColumn
import com.mivalin.metadata.ColumnDefinition

trait HasResultSet {
  
  val columnsToFetch = ArrayBuffer[ResultSetColumn]()
  
  protected[mivalin] def add[C](value: Column[C]): HasResultSet = {
    
    // Positions are one-based and follow the order of the calls. The third column added gets 3.
    // Adding a column twice gives two entries.
    columnsToFetch.append(new ResultSetColumn(1 + columnsToFetch.size, value))
    
    this
  }
  
  // Each call replaces the columns of an earlier one, so a query can be read more than once.
  protected[mivalin] def addAll(definitions: ColumnDefinition[_]*): Unit = { columnsToFetch.clear(); definitions.foreach(d => add(d.column)) }
  
  protected[mivalin] def addAll(definitions: List[ColumnDefinition[_]]): Unit = { columnsToFetch.clear(); definitions.foreach(d => add(d.column)) }
  
  protected[mivalin] def getColumnsToFetch: List[ResultSetColumn] = {
    columnsToFetch.toList
  }
  
}
