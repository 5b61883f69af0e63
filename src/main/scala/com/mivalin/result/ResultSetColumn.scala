/*
 * Holds a column together with an integer position; it has no behaviour.
 */
package com.mivalin.result

import com.mivalin.metadata.Column

class ResultSetColumn(val position:Int, val column:Column[_])
{
}
