package com.mivalin.sql

/**
 * Trait that defines a table, this can be mixed into a class that represents table metadata to be used
 * in a query
 */
protected[mivalin] trait IsTable {

  /**
   * @return the physical table name
   */
  def tableName: String
}
