package asd.kids_games.pony_on_the_rainbow.Models.pony;

/**
 * Extends griva_part2_3 with an empty body, so it changes nothing.
 */
public class griva_part2_5 extends griva_part2_3
{
}
