/*
 * A Box placeholder mesh whose constructor passes a size of 40 units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.desert;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class cactus_0 extends Box
{
	public cactus_0()
	{
		super(40);
	}
}
