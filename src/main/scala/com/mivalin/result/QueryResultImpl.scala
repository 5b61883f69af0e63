/*
 * Holds the columns and rows of one query result and serves them as raw lists, column-keyed
 * ResultMap rows, entities, single values or typed tuples. The constructor checks its inputs once,
 * and the accessors then read the same row list, mostly through getListOfLists. getListOfMaps,
 * getEntityList and getSingleResult reject repeated column names because they build maps keyed by
 * column. The single-row map and entity accessors, raw lists and tuples read rows by position and
 * skip that check.
 */
package com.mivalin.result

import com.mivalin._

import com.mivalin.metadata.{Column, MetaDataCache}
import com.mivalin.util._

class QueryResultImpl(private var columns: List[Column[_]], private val data: List[List[Any]]) extends QueryResult
{
	// At least one column is required, since every accessor pairs row values with this column list
	// by position.
	Errors.require(columns != null && !columns.isEmpty, "You did not include any column in query to select")
	Errors.require(data != null, "List of data cannot be null")

	// Only the first row's width is compared with the column count, and an empty row list skips
	// the check; with 3 columns and a first row of 2 values, this fails.
	if(!data.isEmpty)
		Errors.require(data(0).size == columns.size, "Number of columns in query is " + columns.size + ", but data row has " + data(0).size + " columns.")

	/**
	 * None when there are no rows; otherwise the first row, with any further rows ignored.
	 */
	private def getSingleRowOfData:Option[List[Any]] = if(getListOfLists.size < 1) None else Some(getListOfLists(0))

	def getSingleMap:Option[ResultMap] =
	{
		// Pairs each column with the first row's value at the same index.
		getSingleRowOfData.map({r => ResultMap(columns, r)})
	}

	def getSingleEntity[T <: Entity](cls:Class[T]):Option[T] =
	{
		val value = getSingleMap
		if(value.isDefined)
			// Turning the row map into an entity is left to the cached entity support for cls.
			Some(MetaDataCache.getEntitySupport[T](cls).createEntityFromResultRow(value.get))
		else
			None
	}

	def getListOfMaps:List[ResultMap] =
	{
		val allColumns = columns.map(_.name)
		// diff drops one occurrence of each distinct name, leaving only the repeats; names
		// id,name,id leave [id], and id,id,id leave [id,id], which distinct then collapses to
		// [id].
		val duplicates = (allColumns.diff(allColumns.distinct)).distinct
		// Each row becomes a map keyed by column, so a repeated column can't keep both of its
		// values; getListOfLists keeps them all.
		if(duplicates.isEmpty == false)
			Errors("You cannot call resultListMap because you're using column(s) " + duplicates.mkString(",") + " more than once in your select statement. Fetch the rows as getListOfLists.")

		getListOfLists.map({ row=>
			ResultMap(columns, row)
		})
	}

	def getListOfLists:List[List[Any]] =
	{
		data
	}

	def getEntityList[T <: Entity](cls:Class[T]):List[T] =
	{
		// Looked up once, outside the per-row loop; rows come from getListOfMaps, so repeated
		// column names are rejected here too.
		val entitySupport = MetaDataCache.getEntitySupport(cls)
		getListOfMaps.map({row=>
			entitySupport.createEntityFromResultRow(row)
		})
	}

	def getSingleResult[T](c1:metadata.ColumnDefinition[T]):Option[T] =
	{
		// Every row is mapped and checked for repeated names, though only the first row is read.
		val ret = getListOfMaps
		if(ret.isEmpty) {
			None
		} else {
			// Reads the first selected column of the first row; Option turns a null value into
			// None.
			Option(ret(0)(columns(0).asInstanceOf[Column[T]]))
		}
	}

	def getListOfSingleValues[A](c1:metadata.ColumnDefinition[A]):List[A] =
	{
		getListOfLists.map({theList=>
			// Only the first value of each row is taken, and the cast to the erased type parameter
			// is unchecked here.
			theList(0).asInstanceOf[A]
		})
	}

	def getListAsTuple2[A, B](c1:metadata.ColumnDefinition[A], c2:metadata.ColumnDefinition[B]):List[Tuple2[A, B]] =
	{
		// A fresh tuple-result object is built for each row, so rows share no state.
		getListOfLists.map({arr:List[Any]=>
			(new Tuple2Result[A, B]).setResultValues(arr).value
		})
	}

	def getListAsTuple3[A, B, C](c1:metadata.ColumnDefinition[A], c2:metadata.ColumnDefinition[B], c3:metadata.ColumnDefinition[C]):List[Tuple3[A, B, C]] =
	{
		getListOfLists.map({arr:List[Any]=>
			(new Tuple3Result[A, B, C]).setResultValues(arr).value
		})
	}

	def getListAsTuple4[A, B, C, D](c1:metadata.ColumnDefinition[A], c2:metadata.ColumnDefinition[B], c3:metadata.ColumnDefinition[C], c4:metadata.ColumnDefinition[D]):List[Tuple4[A, B, C, D]] =
	{
		getListOfLists.map({arr:List[Any]=>
			(new Tuple4Result[A, B, C, D]).setResultValues(arr).value
		})
	}

	def getListAsTuple5[A, B, C, D, E](c1:metadata.ColumnDefinition[A], c2:metadata.ColumnDefinition[B], c3:metadata.ColumnDefinition[C], c4:metadata.ColumnDefinition[D], c5:metadata.ColumnDefinition[E]):List[Tuple5[A, B, C, D, E]] =
	{
		getListOfLists.map({arr:List[Any]=>
			(new Tuple5Result[A, B, C, D, E]).setResultValues(arr).value
		})
	}

	def getListAsTuple6[A, B, C, D, E, F](c1:metadata.ColumnDefinition[A], c2:metadata.ColumnDefinition[B], c3:metadata.ColumnDefinition[C], c4:metadata.ColumnDefinition[D], c5:metadata.ColumnDefinition[E], c6:metadata.ColumnDefinition[F]):List[Tuple6[A, B, C, D, E, F]] =
	{
		getListOfLists.map({arr:List[Any]=>
			(new Tuple6Result[A, B, C, D, E, F]).setResultValues(arr).value
		})
	}

	def getListAsTuple7[A, B, C, D, E, F, G](c1:metadata.ColumnDefinition[A], c2:metadata.ColumnDefinition[B], c3:metadata.ColumnDefinition[C], c4:metadata.ColumnDefinition[D], c5:metadata.ColumnDefinition[E], c6:metadata.ColumnDefinition[F], c7:metadata.ColumnDefinition[G]):List[Tuple7[A, B, C, D, E, F, G]] =
	{
		getListOfLists.map({arr:List[Any]=>
			(new Tuple7Result[A, B, C, D, E, F, G]).setResultValues(arr).value
		})
	}

	def getListAsTuple8[A, B, C, D, E, F, G, H](c1:metadata.ColumnDefinition[A], c2:metadata.ColumnDefinition[B], c3:metadata.ColumnDefinition[C], c4:metadata.ColumnDefinition[D], c5:metadata.ColumnDefinition[E], c6:metadata.ColumnDefinition[F], c7:metadata.ColumnDefinition[G], c8:metadata.ColumnDefinition[H]):List[Tuple8[A, B, C, D, E, F, G, H]] =
	{
		getListOfLists.map({arr:List[Any]=>
			(new Tuple8Result[A, B, C, D, E, F, G, H]).setResultValues(arr).value
		})
	}

	def getListAsTuple9[A, B, C, D, E, F, G, H, I](c1:metadata.ColumnDefinition[A], c2:metadata.ColumnDefinition[B], c3:metadata.ColumnDefinition[C], c4:metadata.ColumnDefinition[D], c5:metadata.ColumnDefinition[E], c6:metadata.ColumnDefinition[F], c7:metadata.ColumnDefinition[G], c8:metadata.ColumnDefinition[H], c9:metadata.ColumnDefinition[I]):List[Tuple9[A, B, C, D, E, F, G, H, I]] =
	{
		getListOfLists.map({arr:List[Any]=>
			(new Tuple9Result[A, B, C, D, E, F, G, H, I]).setResultValues(arr).value
		})
	}

	def getListAsTuple10[A, B, C, D, E, F, G, H, I, J](c1:metadata.ColumnDefinition[A], c2:metadata.ColumnDefinition[B], c3:metadata.ColumnDefinition[C], c4:metadata.ColumnDefinition[D], c5:metadata.ColumnDefinition[E], c6:metadata.ColumnDefinition[F], c7:metadata.ColumnDefinition[G], c8:metadata.ColumnDefinition[H], c9:metadata.ColumnDefinition[I], c10:metadata.ColumnDefinition[J]):List[Tuple10[A, B, C, D, E, F, G, H, I, J]] =
	{
		getListOfLists.map({arr:List[Any]=>
			(new Tuple10Result[A, B, C, D, E, F, G, H, I, J]).setResultValues(arr).value
		})
	}

	/**
	 * Returns a raw row; List indexing walks from the head and fails for an index outside 0 until
	 * the row count.
	 */
	def apply(index:Int):List[Any] = data(index)
}
