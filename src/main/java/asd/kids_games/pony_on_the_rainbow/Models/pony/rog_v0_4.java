/*
 * Extends rog_v0_1 without adding members, so its implicit constructor still passes 10 to Box.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

public class rog_v0_4 extends rog_v0_1
{
}
