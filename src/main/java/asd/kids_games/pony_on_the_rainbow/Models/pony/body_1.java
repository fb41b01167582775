/*
 * A Box placeholder mesh whose constructor passes a size of 60 units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class body_1 extends Box
{
	public body_1()
	{
		super(60);
	}
}
