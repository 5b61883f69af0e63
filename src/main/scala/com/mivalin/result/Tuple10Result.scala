/*
 * Turns one result row into a ten-element tuple by position; value stays null until set runs.
 */
package com.mivalin.result

class Tuple10Result[A, B, C, D, E, F, G, H, I, J] extends TupleResultRow[Tuple10[A, B, C, D, E, F, G, H, I, J]]
{
	override def size = 10

	var value:Tuple10[A, B, C, D, E, F, G, H, I, J] = _

	override def set(result:List[Any])
	{
		// The casts target erased type parameters, so mismatched types surface only where the
		// elements are used.
		value = Tuple10(
			result(0).asInstanceOf[A],
			result(1).asInstanceOf[B],
			result(2).asInstanceOf[C],
			result(3).asInstanceOf[D],
			result(4).asInstanceOf[E],
			result(5).asInstanceOf[F],
			result(6).asInstanceOf[G],
			result(7).asInstanceOf[H],
			result(8).asInstanceOf[I],
			result(9).asInstanceOf[J]
		)
	}
}
