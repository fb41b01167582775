/*
 * Subclasses Box, and each new instance hands the value 20 to Box's constructor.
 */
package asd.kids_games.pony_on_the_rainbow.Models.trees;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class stvol extends Box
{
	public stvol()
	{
		super(20);
	}
}
