/*
 * Extends island_1_0 without adding members, so its implicit constructor still passes 200 to Box.
 */
package asd.kids_games.pony_on_the_rainbow.Models.water_obj;

public class island_2_0 extends island_1_0
{
}
