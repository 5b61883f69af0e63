/*
 * Flattens a tree of clause elements into its leaf conditions, in order, and turns the conditions
 * that carry a placeholder into a list of placeholders numbered by position. getPlaceHolders
 * depends on getFlattenedConditions for that order.
 */
package com.mivalin.sql

import scala.collection.mutable.ArrayBuffer

trait HasClauseElements {
  
  def elements: ArrayBuffer[ClauseElement]
  
  protected[mivalin] def getPlaceHolders: List[SqlPlaceholder[_]] = {
    
    val flattenedConditions = getFlattenedConditions.filter(condition => condition.hasPlaceHolder)
    
    val placeHolders = ArrayBuffer[SqlPlaceholder[_]]()
    flattenedConditions.map(condition => placeHolders.appendAll(SqlPlaceholder.fromWhereClauseCondition(condition)))
    
    // positions are renumbered in order of appearance
    0.until(placeHolders.size).foreach(index => {
      // Conditions that yield one and then two placeholders end up at positions 1, 2 and 3.
      placeHolders(index).oneBasedPosition = index + 1
    })
    
    placeHolders.toList
  }
  
  protected[mivalin] def getFlattenedConditions: List[Condition[_, _]] = {
    
    val flatList = ArrayBuffer[Condition[_, _]]()
    
    def addChildren(elements: List[ClauseElement]): Unit = elements.foreach(addChild)
    // Depth-first, so children come before later siblings, and each leaf is cast to Condition.
    def addChild(element: ClauseElement): Unit = if(element.getChildren.isDefined) addChildren(element.getChildren.get) else flatList.append(element.asInstanceOf[Condition[_,_]])
    
    elements.foreach(addChild)
    
    flatList.toList
  }
}
