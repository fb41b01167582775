/*
 * A Box placeholder mesh built with a size of 60 model units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.desert;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class skorpion_0 extends Box
{
	public skorpion_0()
	{
		super(60);
	}
}
