/*
 * Builds one column comparison inside a clause through chained calls: each operator method stores
 * the operator text in symbol, plus either bound values or a second column, and returns the
 * parent. toSQL later joins the alias, the column name, the operator, and then either the other
 * column's qualified name or "?" placeholders.
 */
package com.mivalin.sql

import com.mivalin.metadata.Column
import com.mivalin.util.Errors

protected[mivalin] class Condition[C, W <: ClauseElement]
		(val parent:W, val column:Column[C], val isOr:Boolean = false) extends ClauseElement {
  /**
   * An operator method must run before toSQL, because toSQL reads symbol.get.
   */
  protected[mivalin] var symbol:Option[String] = None
  protected[mivalin] var values:Option[List[C]] = None
  protected[mivalin] var columnCondition:Option[Column[C]] = None
  
  /**
   * The connector, with spaces on both sides, that joins this condition to the one before it; it
   * is " and " unless isOr is set.
   */
  protected[mivalin] def keyword = {
    if (isOr) {
      " or "
    } else {
      " and "
    }
  }
  
  protected[mivalin] def dialect = parent.dialect
  
  /**
   * Renders " is null" and sets no values, so no placeholder is bound.
   */
  def eq(mustAlwaysBeNull:Null):W = {
    nullable(" is null")
  }
  
  def eq(value:C):W = {
    handle(value, " =")
  }
  
  def eq(column:Column[C]):W = {
    columnCondition(column, " =")
  }
  
  def ne(mustAlwaysBeNull:Null):W = {
    nullable(" is not null")
  }
  
  def ne(value:C):W = {
    handle(value, getNotEqualsOperator)
  }
  
  def ne(column:Column[C]):W = {
    columnCondition(column, getNotEqualsOperator)
  }
  
  def lt(value:C):W = {
    handle(value, " <")
  }
  
  def lt(column:Column[C]):W = {
    columnCondition(column, " <")
  }
  
  def le(value:C):W = {
    handle(value, " <=")
  }
  
  def le(column:Column[C]):W = {
    columnCondition(column, " <=")
  }
  
  def gt(value:C):W = {
    handle(value, " >")
  }
  
  def gt(column:Column[C]):W = {
    columnCondition(column, " >")
  }
  
  def ge(value:C):W = {
    handle(value, " >=")
  }
  
  def ge(column:Column[C]):W = {
    columnCondition(column, " >=")
  }
  
  /**
   * For example, in(1,2,3) stores three values; a call with no arguments stores Nil and renders "
   * IN ()".
   */
  def in(values:C*):W = {
    inCondition(" IN ", values.toList)
  }
  
  def notIn(values:C*):W = {
    inCondition(" NOT IN ", values.toList)
  }
  
  private def inCondition(sql:String, values:List[C]):W = {
    this.symbol = Some(sql)
    this.values = Some(values)
    parent
  }
  
  /**
   * For example, startsWith("ab") binds "ab%" with " like"; likeCondition first requires a VARCHAR
   * column.
   */
  def startsWith(value:String):W = {
    likeCondition(value + "%", " like")
  }
  
  def endsWith(value:String):W = {
    likeCondition("%" + value, " like")
  }
  
  def contains(value:String):W = {
    likeCondition("%" + value + "%", " like")
  }
  
  /**
   * Casts the string to C and goes straight to handle, so the VARCHAR check in likeCondition does
   * not run here.
   */
  protected[mivalin] def like(value:String):W = {
    handle(value.asInstanceOf[C], " like")
  }
    
  private def nullable(sql:String):W = {
    this.symbol = Some(sql)
    parent
  }
  
  private def getNotEqualsOperator:String = {
    " <>"
  }
  
  /**
   * Replaces any earlier symbol and values, so a second operator call on the same condition
   * overwrites the first.
   */
  protected def handle(v:C, sql:String) = {
    this.symbol = Some(sql)
    this.values = Some(List(v))
    parent
  }
  
  protected def likeCondition(v:String, sql:String) = {
    Errors.require(column.valueTypeName == "VARCHAR", 
        "Column is of type " + column.valueTypeName + ". Must be VARCHAR.")
    this.symbol = Some(sql)
    this.values = Some(List(v.asInstanceOf[C]))
    parent
  }
  
  protected def columnCondition(col:Column[C], sql:String):W = {
    this.symbol = Some(sql)
    this.columnCondition = Some(col)
    parent
  }
  
  /**
   * For example, a column named age with gt(5) renders its alias, then "age > ?", because the
   * single-value placeholder is " ?".
   */
  override protected[mivalin] def toSQL(aliasMap:TablesInQuery):String = {
    // A column whose getTable is null is reported through Errors before rendering.
    if (column.getTable == null) {
      Errors(s"You are using a column '${column.name}' in a condition which is not part of the table(s) in the SQL.")
    }
	aliasMap.getAliasIfDefined(column) + column.getName + symbol.get + getPlaceHolder(aliasMap)
  }
  
  protected[mivalin] def getPlaceHolder(aliasMap:TablesInQuery):String = {
    // A column comparison takes precedence over values and renders the other column qualified by
    // its own alias.
    if (columnCondition.isDefined) {
      aliasMap.getAliasIfDefined(columnCondition.get) + columnCondition.get.getName
    } else {
      getValuePlaceHolders
    }
  }
  
  // An IN list renders with its parentheses whatever the count, e.g. in(1,2,3) gives " IN (?,?,?)"
  // and in(1) " IN (?)".
  private def getValuePlaceHolders:String = {
    if (values.isDefined) {
      // The "IN " suffix matches both " IN " and " NOT IN "; any other operator with one value
      // gets a bare " ?", and a null check with no values renders nothing.
      if (values.get.size == 1 && !symbol.get.endsWith("IN ")) {
    	  " ?"
      } else {
        "(" + values.get.map(_ => "?").mkString(",") + ")"
      }
    } else {
      ""
    }
  }
  
  override def toString = {
    column.getName + symbol.getOrElse("null") + values.getOrElse("null")
  }
  
  // Only conditions with bound values carry placeholders; column comparisons and null checks
  // report false.
  override protected[mivalin] def hasPlaceHolder:Boolean = {
    values.isDefined
  }
  
  // A condition is a leaf and has no child elements.
  override protected[mivalin] def getChildren:Option[List[ClauseElement]] = None

}
