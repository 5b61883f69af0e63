/*
 * Contract for one piece of a clause: it renders SQL against the query's table aliases, names its
 * joining keyword, and reports placeholders and optional children.
 */
package com.mivalin.sql

import com.mivalin.dialect.Dialects

trait ClauseElement {
  protected[mivalin] def dialect:Dialects.Dialect
  protected[mivalin] def isOr:Boolean
  protected[mivalin] def toSQL(tableAliasMap:TablesInQuery):String
  protected[mivalin] def keyword:String 
  protected[mivalin] def hasPlaceHolder:Boolean
  protected[mivalin] def getChildren:Option[List[ClauseElement]]
}
