package asd.kids_games.pony_on_the_rainbow.Models.pony;

/**
 * Inherits body_1 as it is, giving the same 60-unit box.
 */
public class body_4 extends body_1
{
}
