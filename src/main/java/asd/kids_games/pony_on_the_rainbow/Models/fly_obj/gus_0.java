/*
 * Inherits bird_0 as it is, giving the same 60-unit box mesh.
 */
package asd.kids_games.pony_on_the_rainbow.Models.fly_obj;

public class gus_0 extends bird_0
{
}
