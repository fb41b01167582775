/*
 * Extends bird_0 without changes, so it builds bird_0's 60-unit box.
 */
package asd.kids_games.pony_on_the_rainbow.Models.fly_obj;

public class bird3_fly_2 extends bird_0
{
}
