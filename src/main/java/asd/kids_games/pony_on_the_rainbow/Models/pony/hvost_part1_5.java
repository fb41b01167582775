package asd.kids_games.pony_on_the_rainbow.Models.pony;

/**
 * Declares no members, so its mesh is hvost_part1_1's 20-unit box.
 */
public class hvost_part1_5 extends hvost_part1_1
{
}
