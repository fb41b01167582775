/*
 * Inherits cactus_0 unchanged, so its mesh is the same 40-unit box.
 */
package asd.kids_games.pony_on_the_rainbow.Models.desert;

public class cactus_1 extends cactus_0
{
}
