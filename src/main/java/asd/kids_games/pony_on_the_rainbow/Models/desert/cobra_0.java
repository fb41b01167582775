/*
 * A Box placeholder mesh built with a size of 30 model units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.desert;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class cobra_0 extends Box
{
	public cobra_0()
	{
		super(30);
	}
}
