/*
 * Inherits flowers_1_0 as it is, giving the same 25-unit box.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pole_decor;

public class flowers_2_1 extends flowers_1_0
{
}
