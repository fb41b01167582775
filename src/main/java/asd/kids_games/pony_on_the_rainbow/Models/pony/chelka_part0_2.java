package asd.kids_games.pony_on_the_rainbow.Models.pony;

/**
 * Extends chelka_part0_6 with an empty body, so it changes nothing.
 */
public class chelka_part0_2 extends chelka_part0_6
{
}
