package asd.kids_games.pony_on_the_rainbow.Models.pony;

/**
 * Adds nothing to krilya_v0_1, so it builds the same 30-unit box.
 */
public class krilya_v0_2 extends krilya_v0_1
{
}
