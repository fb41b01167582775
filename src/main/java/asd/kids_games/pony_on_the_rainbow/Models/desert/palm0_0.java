/*
 * A Box placeholder mesh whose constructor passes a size of 70 units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.desert;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class palm0_0 extends Box
{
	public palm0_0()
	{
		super(70);
	}
}
