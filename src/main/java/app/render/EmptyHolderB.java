package app.render;

/**
 * Empty Class holder.
 */

public class EmptyHolderB
{
}
