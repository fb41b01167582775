package asd.kids_games.pony_on_the_rainbow.Models.pony;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

/**
 * A Box placeholder mesh whose constructor passes a size of 30 units.
 */
public class krilya_v0_1 extends Box
{
	public krilya_v0_1()
	{
		super(30);
	}
}
