/*
 * Caches one TableMetaData per table and one EntitySupport per entity class, creating each on its
 * first lookup. Both getters synchronize on this object, so a first lookup builds a single
 * instance even when calls run at the same time.
 */
package com.mivalin.metadata

import com.mivalin.Entity
import com.mivalin.sql.IsTable

protected[mivalin] object MetaDataCache {
  import com.mivalin.sql._

  val tableCache = scala.collection.mutable.HashMap[IsTable, TableMetaData]()
  val entityCache = scala.collection.mutable.HashMap[Class[_], EntitySupport[_]]()

  protected[mivalin] def getMetaData(table: IsTable): TableMetaData = synchronized {
    if (tableCache.contains(table)) tableCache(table)
    else {
      val metaData = new TableMetaData(table)
      tableCache.put(table, metaData)
      metaData
    }
  }

  protected[mivalin] def getEntitySupport[T <: Entity](entity: T): EntitySupport[T] = {
    // The key is the runtime class, so each subclass gets its own entry.
    getEntitySupport(entity.getClass.asInstanceOf[Class[T]])
  }

  protected[mivalin] def getEntitySupport[T <: Entity](cls: Class[T]): EntitySupport[T] = synchronized {
    if (entityCache.contains(cls)) entityCache(cls).asInstanceOf[EntitySupport[T]]
    else {
      val metaData = new EntitySupport[T](cls)
      entityCache.put(cls, metaData)
      metaData
    }
  }
}
