/*
 * Holds one result row as an immutable map from column to value; the companion builds it from
 * parallel column and value lists or from placeholders.
 */
package com.mivalin.result

import com.mivalin.metadata.Column
import com.mivalin.sql.SqlPlaceholder

class ResultMap(val map:collection.immutable.Map[Column[_], Any])
{
	/**
	* Gets the value stored in column
	*/
	def apply[T](column:Column[T]):T =
	{
		map.get(column).getOrElse(null).asInstanceOf[T]
	}

	def getPrimaryKeyColumn = map.keys.filter(_.isPrimaryKey).headOption.asInstanceOf[Option[Column[Long]]]
}

object ResultMap
{
	/**
	 * Pairs entries by index up to columns.size, so values needs at least that many entries, and
	 * any extras are ignored.
	 */
	def apply(columns:List[Column[_]], values:List[Any]):ResultMap =
		create({map=>
			(0 until columns.size).foreach({ind=>
				map.put(columns(ind), values(ind))
			})
		})

	def fromPlaceHolders(placeHolders:List[SqlPlaceholder[_]]) : ResultMap = {
		val tmp = collection.mutable.HashMap[Column[_], Any]()
		for(ph <- placeHolders)
			// An empty placeholder value is stored as null.
			tmp.put(ph.column, ph.value.getOrElse(null))

		new ResultMap(tmp.toMap)
	}

	private def create(f:(collection.mutable.HashMap[Column[_], Any])=>Unit):ResultMap =
	{
		val tmp = collection.mutable.HashMap[Column[_], Any]()
		f(tmp)
		new ResultMap(tmp.toMap)
	}
}
