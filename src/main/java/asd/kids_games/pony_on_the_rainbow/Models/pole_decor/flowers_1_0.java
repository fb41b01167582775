/*
 * A Box placeholder mesh built with a size of 25 model units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pole_decor;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class flowers_1_0 extends Box
{
	public flowers_1_0()
	{
		super(25);
	}
}
