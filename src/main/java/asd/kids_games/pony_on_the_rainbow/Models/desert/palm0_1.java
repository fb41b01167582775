/*
 * Adds nothing to palm0_0, so it builds the same 70-unit box.
 */
package asd.kids_games.pony_on_the_rainbow.Models.desert;

public class palm0_1 extends palm0_0
{
}
