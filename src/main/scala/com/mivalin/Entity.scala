/*
 * Supplies an object's Table, which SessionImpl uses to look up metadata.
 */
package com.mivalin

import com.mivalin.metadata._

trait Entity {
  def getTable:Table
}
