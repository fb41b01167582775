/*
 * Extends rog_v1_7 without adding members, so it inherits everything from rog_v1_7 unchanged.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

public class rog_v1_4 extends rog_v1_7
{
}
