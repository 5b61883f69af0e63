/*
 * Maps rows to entity instances of one class and back using reflection: a public no-arg
 * constructor builds instances, named setters fill them from a result map, and getters read values
 * for updates and primary keys. Field order matters: the constructor is looked up first, then a
 * throwaway instance supplies the table, whose cached metadata must hold a primary key.
 */
package com.mivalin.sql

import com.mivalin.Entity
import java.lang.reflect.Constructor
import com.mivalin.util.Errors
import com.mivalin.util.Errors._
import com.mivalin.result.ResultMap
import com.mivalin.metadata.{ MetaDataCache, Column, PrimaryKeyColumn, TableMetaData }

class EntitySupport[T <: Entity](val entityClass: Class[T]) {

 /**
  * Must be initialised before table, because createEntity reads it; moving it below would leave it
  * null during construction.
  */
 private val constructor = getConstructor

 val table: IsTable = createEntity.getTable

 val primaryKey: PrimaryKeyColumn = MetaDataCache.getMetaData(table).primaryKey.getOrElse(Errors("No primary key for table " + table.tableName))

 def createEntityFromResultRow(results: ResultMap): T = {
  val entity = createEntity
  // Every key of the result map must have a matching setter, otherwise the whole row fails.
  results.map.keys.foreach(col => populateValue(col, results(col), entity))
  entity
 }

 def createEntity: T = {
  val newInstance = constructor.newInstance()
  require(newInstance != null, "Could not create new instance for class" + entityClass.getCanonicalName)
  newInstance
 }

 private def populateValue(column: Column[_], value: Any, entity: T) = {
  val methodO = entity.getClass.getMethods.filter(m => m.getName == column.setterMethodName).headOption
  if (!methodO.isEmpty) { methodO.get.invoke(entity, value.asInstanceOf[AnyRef]) }
  else {
   throw new IllegalStateException("Could not find setter method " + column.setterMethodName + " in class " + entity.getClass.getCanonicalName)
  }
 }

 /**
  * Fills every column except the primary key, as an update statement needs.
  */
 def setValuesOnNonPKColumns(setter: HasUpdatableColumns, entity: T, tableMetaData: TableMetaData) {
  // A null getter result goes through the Null overload of setValueOnColumn
  def setValue[V](column: Column[V]) {
   val value = getValue(column, entity)
   if (value == null) {
    setter.setValueOnColumn(column, null)
   }
   else {
    setter.setValueOnColumn(column, value)
   }
  }
  tableMetaData.getColumns.filterNot(col => col.isPrimaryKey).foreach(col => setValue(col))
 }

 private def getValue[V](column: Column[V], entity: T):V = {
  // Any name accepted by isValidGetter qualifies, so the error below quotes only one candidate
  // name.
  val methodO = entity.getClass.getMethods.filter(m => column.isValidGetter(m.getName)).headOption
  if (!methodO.isEmpty) {
   val method = methodO.get
   method.invoke(entity).asInstanceOf[V]
  }
  else {
   throw new IllegalStateException("Could not find getter method " + column.getterMethodName + " in class " + entity.getClass.getCanonicalName)
  }
 }

 def setPrimaryKeyOnEntity(entity: T, key: Long) = {
  val methodO = entity.getClass.getMethods.filter(m => m.getName == primaryKey.setterMethodName).headOption
  // With no matching setter, get throws NoSuchElementException; the key is boxed for invoke.
  methodO.get.invoke(entity, key.asInstanceOf[AnyRef])
 }

 def getPrimaryKeyFromEntity(entity: T): Long = {
  getValue(primaryKey, entity)
 }

 private def getConstructor: Constructor[T] = {
  // getConstructors lists only public constructors, so an empty filter makes head fail inside
  // tryOrDie.
  tryOrDie("Class must have a public no-arg constructor: " + entityClass.getCanonicalName,
   () => entityClass.getConstructors.filter(c => c.getParameterTypes.size == 0).head.asInstanceOf[Constructor[T]])
 }
}
