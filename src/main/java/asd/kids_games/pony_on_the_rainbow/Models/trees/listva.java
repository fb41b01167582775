/*
 * Subclasses Box, and each new instance hands the value 30 to Box's constructor.
 */
package asd.kids_games.pony_on_the_rainbow.Models.trees;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class listva extends Box
{
	public listva()
	{
		super(30);
	}
}
