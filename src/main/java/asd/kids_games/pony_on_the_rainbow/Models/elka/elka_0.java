/*
 * A Box placeholder mesh whose constructor passes a size of 600 units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.elka;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class elka_0 extends Box
{
	public elka_0()
	{
		super(600);
	}
}
