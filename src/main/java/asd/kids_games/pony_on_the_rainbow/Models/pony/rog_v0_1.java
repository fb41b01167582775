/*
 * Subclasses Box, and each new instance hands the value 10 to Box's constructor.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class rog_v0_1 extends Box
{
	public rog_v0_1()
	{
		super(10);
	}
}
