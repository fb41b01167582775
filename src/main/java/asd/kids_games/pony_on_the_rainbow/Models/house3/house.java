/*
 * Also a Box placeholder mesh, with a size of 13 model units.
 */
package asd.kids_games.pony_on_the_rainbow.Models.house3;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class house extends Box
{
	public house()
	{
		super(13);
	}
}
