package asd.kids_games.pony_on_the_rainbow.Models.pony;

/**
 * Inherits everything from hvost_part2_7 and adds no fields or methods.
 */
public class hvost_part2_1 extends hvost_part2_7
{
}
