/*
 * A Box with size 0.2, so its corner scale 2 / size is 10.
 */
package asd.kids_games.pony_on_the_rainbow.Models.nebo_gori_oblaka;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class gori extends Box
{
	public gori()
	{
		super(.2f);
	}
}
