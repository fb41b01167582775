package asd.kids_games.pony_on_the_rainbow.Models.pony;

/**
 * Extends glaza_7 with an empty body, so it changes nothing.
 */
public class glaza_2 extends glaza_7
{
}
