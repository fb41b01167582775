/*
 * Adds nothing to elka_0, so its mesh is the same 600-unit box.
 */
package asd.kids_games.pony_on_the_rainbow.Models.elka;

public class elka_1 extends elka_0
{
}
