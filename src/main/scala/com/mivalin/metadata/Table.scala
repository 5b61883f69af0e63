/*
 * Base for table definitions; it holds the table name and extends IsTable.
 */
package com.mivalin.metadata

import com.mivalin.sql.IsTable

abstract class Table(val tableName:String) extends IsTable
