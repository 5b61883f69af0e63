/*
 * Pairs a column with an optional value of that column's type.
 */
package com.mivalin.sql

import com.mivalin.metadata.Column

class ColumnValue[T](val column:Column[T], val value:Option[T])
