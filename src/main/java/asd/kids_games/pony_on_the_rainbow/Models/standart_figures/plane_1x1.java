/*
 * Subclasses Box with argument 1, then sets the inherited top field to 0 after Box's constructor
 * has run.
 */
package asd.kids_games.pony_on_the_rainbow.Models.standart_figures;

import asd.kids_games.pony_on_the_rainbow.Models.Box;

public class plane_1x1 extends Box
{
	public plane_1x1()
	{
		super(1);
		top = 0;
	}
}
