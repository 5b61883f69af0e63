/*
 * Runs a prepared query and hands each row to a callback as values read in the given column order,
 * closing the result set even on failure.
 */
package com.mivalin.sql

import java.sql.PreparedStatement
import com.mivalin.result.ResultSetColumn

trait ExecutesQueryWithResultSet{
 
 protected[mivalin] def fetchResults(columnsToFetch: List[ResultSetColumn], statement: PreparedStatement, callback: (Int, List[Any]) => Unit):Unit = {
  val resultset = statement.executeQuery
  try {
   // Row numbers passed to the callback start at 1.
   var counter = 0;
   while(resultset.next){
    counter = counter + 1
    val values = columnsToFetch.map(col => {
     col.column.getValue(col.position, resultset)
    })
    // A callback exception ends the loop, but the finally block still closes the result set.
    callback(counter,values)
   }
  } finally {
   resultset.close
  }
 }
}
