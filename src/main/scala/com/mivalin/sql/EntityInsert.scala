/*
 * Turns one entity into a SQL INSERT. Construction looks up the entity's metadata, registers its
 * table and copies the non-key column values onto this insert. toSQL lists those columns with
 * matching question marks. execute hands the insert to the session executor and writes the
 * returned key back onto the entity, which it then returns.
 */
package com.mivalin.sql

import java.sql.Connection

import com.mivalin.Entity
import com.mivalin.SessionImpl
import com.mivalin.metadata.MetaDataCache
import com.mivalin.metadata.PrimaryKeyColumn
import com.mivalin.metadata.TableMetaData
import com.mivalin.util.Errors
import com.mivalin.util.Errors._

import org.slf4j.LoggerFactory

class EntityInsert[T <: Entity](private val session:SessionImpl, private val entityBean:T) extends CanExecuteInsert with TablesInQuery {
  private val log = LoggerFactory.getLogger(classOf[EntityInsert[T]])

  // Fails with MivalinException before the metadata lookup touches the entity.
  require(entityBean != null, "Entity cannot be null")

  val entitySupport = MetaDataCache.getEntitySupport(entityBean)
  val metaData = MetaDataCache.getMetaData(entitySupport.table)
  registerTables(List(metaData))

  entitySupport.setValuesOnNonPKColumns(this, entityBean, metaData)

  protected[mivalin] def toSQL = {
    val columns = getCommaSeparatedColumnList

    val tbl = getTable.tableName

    val values = getCommaSeparatedQuestionMarks

    "insert into " + tbl + " (" + columns + ") values (" + values + ")"
  }

  @throws(classOf[java.sql.SQLException])
  protected[mivalin] def execute = {
    // When the executor reports that the key must be set before inserting, the key column is given
    // a null value here, before the statement runs.
    if(session.executor.mustSetPrimaryKeyPriorToInsertStatement) this.setValueOnColumn(entitySupport.primaryKey, null)

    val id = session.executor.executeInsertStatement(this, true)

    // When the executor returns no id, the Errors call with this message is evaluated instead of a
    // key.
    entitySupport.setPrimaryKeyOnEntity(entityBean, id.getOrElse(Errors("Could not generate Primary Key")))

    entityBean
  }

  protected[mivalin] def connection:Connection = session.getConnection

  override protected[mivalin] def primaryKey:Option[PrimaryKeyColumn] = {
    MetaDataCache.getMetaData(getTable).primaryKey
  }
}
