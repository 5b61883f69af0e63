/*
 * Collects a table's columns by reflection: it invokes each declared method whose return type is a
 * Column, names each column after its method, binds each one to the table and sorts them by name.
 */
package com.mivalin.metadata

import com.mivalin.sql.IsTable
import com.mivalin.util.Errors

class TableMetaData(val table:IsTable) {
  private val methods = table.getClass.getDeclaredMethods.filter(m => classOf[Column[_]].isAssignableFrom(m.getReturnType))
  private val unsorted = methods.map(method => {
    val column = method.invoke(table).asInstanceOf[Column[_]]
    column.setFieldName(method.getName)
    column
  }).toList

  unsorted.foreach(_.setTable(table))
  private val columns = unsorted.sortWith((a, b) => a.getName.compareTo(b.getName) < 0)

  private val idCols = columns.filter(_.isPrimaryKey)
  // Construction fails if two or more columns report isPrimaryKey.
  Errors.require(idCols.size < 2, "table must contain zero or 1 primary key")

  val primaryKey = idCols.headOption.asInstanceOf[Option[PrimaryKeyColumn]]

  def getColumns = columns
}
