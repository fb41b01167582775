/*
 * Subclasses Box, and each new instance hands the value 200 to Box's constructor.
 */
package asd.kids_games.pony_on_the_rainbow.Models.water_obj;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class island_1_0 extends Box
{
	public island_1_0()
	{
		super(200);
	}
}
