package asd.kids_games.pony_on_the_rainbow.Models.pony;

/**
 * Subclass of griva_part3_7 whose body is empty, so it changes nothing.
 */
public class griva_part3_6 extends griva_part3_7
{
}
