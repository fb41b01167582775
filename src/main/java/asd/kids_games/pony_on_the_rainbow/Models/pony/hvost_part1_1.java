package asd.kids_games.pony_on_the_rainbow.Models.pony;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

/**
 * A Box placeholder mesh built with a size of 20 model units.
 */
public class hvost_part1_1 extends Box
{
	public hvost_part1_1()
	{
		super(20);
	}
}
