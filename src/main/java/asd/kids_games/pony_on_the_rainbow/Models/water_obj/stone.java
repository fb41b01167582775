/*
 * Subclasses Box, and each new instance hands the value 33 to Box's constructor.
 */
package asd.kids_games.pony_on_the_rainbow.Models.water_obj;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class stone extends Box
{
	public stone()
	{
		super(33);
	}
}
