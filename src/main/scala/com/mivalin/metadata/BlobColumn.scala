/*
 * Passes java.sql.Blob values straight between JDBC result sets and statements with no conversion,
 * using SQL BLOB as the default type.
 */
package com.mivalin.metadata

import java.sql.{Blob, PreparedStatement, ResultSet}

class BlobColumn(s: String, sqlType: Int = java.sql.Types.BLOB) extends Column[Blob](s, sqlType) {
  override def getValue(position: Int, resultSet: ResultSet): Blob = resultSet.getBlob(position)

  override def setValue(position: Int, statement: PreparedStatement, value: Blob): Unit = statement.setBlob(position, value)
}

object BlobColumn extends ColumnDefinition[Blob] {
  def apply(name: String, sqlType: Int = java.sql.Types.BLOB): BlobColumn = new BlobColumn(name, sqlType)

  /**
   * Returns a new, empty-named column with the BLOB type on every call.
   */
  override def column: Column[Blob] = apply("")
}
