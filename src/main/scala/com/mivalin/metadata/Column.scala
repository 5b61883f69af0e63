/*
 * Describes one typed database column by its name and java.sql.Types code, and links it to JDBC
 * and to query conditions. Subclasses supply the typed getValue and setValue; the Option overload
 * of setValue routes None to setNull. Comparison methods each build a Condition through
 * createCondition and return it wrapped in a fresh SubClause. table and fieldName are mutable and
 * start out null. setFieldName must run before the accessor-name helpers are used, because those
 * names are built from fieldName.
 */
package com.mivalin.metadata

import java.sql.{ PreparedStatement, ResultSet }
import java.sql.Types._
import com.mivalin.sql.{SubClause, ColumnValue, IsTable, Condition}
import com.mivalin.util.StringUtil
import scala.collection.mutable.ArrayBuffer

abstract class Column[T](val name: String, val sqlType: Int) {

  var table: IsTable = null
  /**
   * Stays null until setFieldName is called; setterMethodName, getterMethodName and isValidGetter
   * all read it through fieldNameInitUpper.
   */
  var fieldName: String = null

  def getName = name
  def isPrimaryKey = false

  def setTable(table: IsTable) = this.table = table
  def getTable = this.table

  def setFieldName(name: String) = fieldName = name
  def getFieldName = fieldName

  /**
   * Builds the name by prefixing "set" to StringUtil.initUpperCase(fieldName); getterMethodName
   * does the same with "get".
   */
  def setterMethodName = "set" + fieldNameInitUpper
  def getterMethodName = "get" + fieldNameInitUpper

  protected def fieldNameInitUpper = StringUtil.initUpperCase(fieldName)

  /**
   * A null methodName returns false instead of being compared.
   */
  def isValidGetter(methodName: String) =
    methodName != null && methodName == getterMethodName

  def getValue(position: Int, resultSet: ResultSet): T
  /**
   * Option(value) turns a null into None, so apply(null) on a reference-typed column such as Date
   * yields the same empty value as nil.
   */
  def createColumnValue(value: T) = new ColumnValue[T](this, Option(value))
  def apply(value: T) = createColumnValue(value)
  /**
   * This is an unchecked cast: because of erasure, a value of the wrong type passes here and only
   * fails later, where it is used as the concrete type.
   */
  def as(value: Any): T = value.asInstanceOf[T]
  def nil = new ColumnValue[T](this, None)

  def eq(value: T) = createCondition(cd => cd.eq(value))
  def eq(column: Column[T]) = createCondition(cd => cd.eq(column))

  /**
   * A literal null picks this overload because Null is the most specific parameter type; for
   * primitive columns such as Int it is the only overload that accepts null.
   */
  def eq(mustAlwaysBeNull: Null) = createCondition(cd => cd.eq(null))

  def ne(value: T) = createCondition(cd => cd.ne(value))
  def ne(mustAlwaysBeNull: Null) = createCondition(cd => cd.ne(null))
  def ne(column: Column[T]) = createCondition(cd => cd.ne(column))

  def lt(value: T) = createCondition(cd => cd.lt(value))
  def lt(column: Column[T]) = createCondition(cd => cd.lt(column))

  def le(value: T) = createCondition(cd => cd.le(value))
  def le(column: Column[T]) = createCondition(cd => cd.le(column))

  def gt(value: T) = createCondition(cd => cd.gt(value))
  def gt(column: Column[T]) = createCondition(cd => cd.gt(column))

  def ge(value: T) = createCondition(cd => cd.ge(value))
  def ge(column: Column[T]) = createCondition(cd => cd.ge(column))

  override def toString = name + " sqlType: " + sqlType

  def setValue(position: Int, statement: PreparedStatement, value: T)
  def isNumeric = false

  /**
   * Any sqlType code not listed here throws a MatchError, so a column built with another Types
   * constant cannot report its type name.
   */
  def valueTypeName = sqlType match {
    case BIT           => "BIT"
    case TINYINT       => "TINYINT"
    case SMALLINT      => "SMALLINT"
    case INTEGER       => "INTEGER"
    case BIGINT        => "BIGINT"
    case FLOAT         => "FLOAT"
    case REAL          => "REAL"
    case DOUBLE        => "DOUBLE"
    case NUMERIC       => "NUMERIC"
    case DECIMAL       => "DECIMAL"
    case CHAR          => "CHAR"
    case VARCHAR       => "VARCHAR"
    case LONGVARCHAR   => "LONGVARCHAR"
    case DATE          => "DATE"
    case TIME          => "TIME"
    case TIMESTAMP     => "TIMESTAMP"
    case BINARY        => "BINARY"
    case VARBINARY     => "VARBINARY"
    case LONGVARBINARY => "LONGVARBINARY"
    case NULL          => "NULL"
    case OTHER         => "OTHER"
    case JAVA_OBJECT   => "JAVA_OBJECT"
    case DISTINCT      => "DISTINCT"
    case STRUCT        => "STRUCT"
    case ARRAY         => "ARRAY"
    case BLOB          => "BLOB"
    case CLOB          => "CLOB"
    case REF           => "REF"
    case DATALINK      => "DATALINK"
    case BOOLEAN       => "BOOLEAN"
    case ROWID         => "ROWID"
    case NCHAR         => "NCHAR"
    case NVARCHAR      => "NVARCHAR"
    case LONGNVARCHAR  => "LONGNVARCHAR"
    case NCLOB         => "NCLOB"
    case SQLXML        => "SQLXML"
  }

  /**
   * None binds SQL NULL using this column's own sqlType. Some unwraps the value and delegates to
   * the subclass's typed setValue.
   */
  def setValue(position: Int, statement: PreparedStatement, value: Option[T]) {
    if (value.isEmpty) statement.setNull(position, sqlType)
    else setValue(position, statement, value.get)
  }

  // Wraps a single condition on this column into its own sub-clause
  protected def createCondition(setOperator: Condition[T, _] => Any) = {
    // Each call gets its own clause, and the operator is set on the condition before it is appended.
    val clause = new SubClause(new ArrayBuffer)
    val condition = clause.createPair(this)
    setOperator(condition)
    clause.elements append condition
    clause
  }

}

/**
 * Marks the column as numeric and exposes the full range of its value type as minimum and maximum.
 */
abstract class NumericColumn[T](name: String, sqlType: Int) extends Column[T](name: String, sqlType: Int) {
  def getMinimumValue: T
  def getMaximumValue: T
  override def isNumeric = true
}

/**
 * Implemented by the column companion objects so that callers can get a sample column of the
 * matching value type.
 */
abstract class ColumnDefinition[T] {
  def column: Column[T]
}
