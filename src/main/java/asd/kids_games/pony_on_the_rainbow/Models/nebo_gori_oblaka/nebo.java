/*
 * A Box with size 2, which makes its corner scale 2 / size exactly 1.
 */
package asd.kids_games.pony_on_the_rainbow.Models.nebo_gori_oblaka;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class nebo extends Box
{
	public nebo()
	{
		super(2);
	}
}
