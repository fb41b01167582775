/*
 * A Box placeholder mesh built with a size of 125 model units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.desert;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class suricat_0 extends Box
{
	public suricat_0()
	{
		super(125);
	}
}
