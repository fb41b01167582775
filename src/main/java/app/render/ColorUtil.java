/*
 * Shared RGBA color arrays; randomColor returns one of the six palette rows, chosen uniformly, as
 * the same shared array rather than a copy.
 */
package app.render;

import java.util.Random;

public class ColorUtil
{
    public final static float whiteColor[] = new float[]{1F, 1F, 1F, 1F};

    public static Random random = new Random();
    public static float[][] colorPalettes = new float[][]{{2F, 0F, 0F, 1},
            {0F, 2F, 0F, 1},
            {0F, 0F, 2F, 1},
            {2F, 2F, 0F, 1},
            {0F, 2F, 2F, 1},
            {2F, 0F, 2F, 1}};

    public static float[] randomColor()
    {
        return colorPalettes[random.nextInt(colorPalettes.length)];
    }
}
