/*
 * Changes the case of only the first character and returns null or empty input unchanged.
 */
package com.mivalin.util

object StringUtil {
  def initLowerCase(str: String): String =
    if (str != null && str.nonEmpty)
      str.substring(0, 1).toLowerCase.concat(str.substring(1))
    else str

  def initUpperCase(str: String): String =
    if (str != null && str.nonEmpty)
      str.substring(0, 1).toUpperCase.concat(str.substring(1))
    else str
}
