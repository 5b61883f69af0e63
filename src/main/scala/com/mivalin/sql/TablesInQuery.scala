/*
 * Records the tables a query uses and the alias each one gets, then builds the FROM clause and
 * column prefixes from that state. Tables must be registered before calling getTables,
 * getFromClause or getAlias, or those calls report an error through Errors. Each registration
 * replaces both stored values.
 */
package com.mivalin.sql

import com.mivalin.metadata.Column
import com.mivalin.metadata.TableMetaData
import com.mivalin.util.Errors

/**
 * Tracks the tables in the query and the aliases they are given.
 */
trait TablesInQuery {
  
  protected[mivalin] var tables:Option[List[IsTable]] = None
  protected[mivalin] var aliases:Option[Map[IsTable,String]] = None
  protected[mivalin] var includePrefix = true;
  
  protected[mivalin] def registerTable(metaData:TableMetaData) = registerTables(List(metaData))
  
  // Each table is aliased t1, t2, ... after its position in the list
  protected[mivalin] def registerTables(metaDatas:List[TableMetaData]) = {
    // Aliases follow list position, so tables [a, b] map to a→t1 and b→t2; equal entries share the
    // first index's alias.
    aliases = Some(metaDatas.map(table => table.table -> ("t" + (1 + metaDatas.indexOf(table)))).toMap)
    tables = Some(metaDatas.map(_.table))
  }
  
  /**
   * An empty registered list makes this index lookup throw.
   */
  protected[mivalin] def getTable:IsTable = getTables(0)
  protected[mivalin] def getTables:List[IsTable] = { 
    tables.getOrElse(Errors("Query does not specify any tables. Make sure you include them in the FROM or INTO clause"))
  }

  /**
   * Produces text such as "orders t1,items t2".
   */
  protected[mivalin] def getFromClause:String = getTables.map(tbl => tbl.tableName + " " + getAlias(tbl)).mkString(",")
  
  protected[mivalin] def getAlias(column:Column[_]):String = {
    if (column.getTable == null)
      Errors("You are using column " + column.name + " in a query but its table is not specified in the FROM or INTO clause")
    else getAlias(column.getTable)
  }
  
  /**
   * Returns false when nothing is registered, where getAlias would raise an error.
   */
  protected[mivalin] def columnIsPresentInTables(col:Column[_]) = { 
    aliases.isDefined && aliases.get.get(col.getTable).isDefined
  }
  
  /**
   * With includePrefix off, columns render unqualified.
   */
  protected[mivalin] def getAliasIfDefined(column:Column[_]):String = if (includePrefix) getAlias(column) + "." else ""
  
  protected[mivalin] def getAlias(table:IsTable):String = aliases.getOrElse(Errors("You are referencing columns in a selection or where" + 
	"clause without specifying any tables in the FROM clause.")).get(table).getOrElse(Errors("You are referencing a column in table " + 
	table.tableName + ", but it does not appear to be part of the FROM or INTO clause."))
}
