/*
 * Declares what an insert needs: a JDBC connection, its SQL text, a buffer of placeholders and an
 * optional primary key column.
 */
package com.mivalin.sql

import com.mivalin.metadata.PrimaryKeyColumn
import java.sql.Connection

trait CanExecuteInsert extends HasUpdatableColumns {
  protected[mivalin] def connection:Connection
  protected[mivalin] def toSQL:String
  protected[mivalin] def placeHolders:scala.collection.mutable.ArrayBuffer[SqlPlaceholder[_]]
  protected[mivalin] def primaryKey:Option[PrimaryKeyColumn]
}
