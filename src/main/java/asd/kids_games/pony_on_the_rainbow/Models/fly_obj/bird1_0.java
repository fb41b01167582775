/*
 * A Box placeholder mesh built with a size of 150 model units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.fly_obj;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class bird1_0 extends Box
{
	public bird1_0()
	{
		super(150);
	}
}
