/*
 * Subclasses Box, and each new instance hands the value 9 to Box's constructor.
 */
package asd.kids_games.pony_on_the_rainbow.Models.raduga;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class raduga extends Box
{
	public raduga()
	{
		super(9);
	}
}
