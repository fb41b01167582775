package asd.kids_games.pony_on_the_rainbow.Models.pony;

/**
 * Extends body_1 without changes and uses its 60-unit box mesh.
 */
public class body_6 extends body_1
{
}
