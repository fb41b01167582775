/*
 * A Box placeholder mesh built with a size of 50 model units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.groza;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class groza_0 extends Box
{
	public groza_0()
	{
		super(50);
	}
}
