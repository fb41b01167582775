/*
 * Feeds one fixed mesh into MeshModel through short literals: ten type-0 triples, seven type-1
 * triples, ten type-2 pairs and a list of eight faces. createArrays instantiates the inner holders
 * and adds them to containers as 0, 1, 2, then puts the faces in trianglesContainers. It sets
 * containersScale to 365 and textureScale before calling super.createArrays(). The three rows of
 * every face index those holders in the same order.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part4_4 extends MeshModel
{
    public class Part0 extends VertexArray
    {
        public Part0()
        {
            type = 0;
            val = new short[] {
            -1695, 12035, 27671,
            -1017, 12035, 27671,
            -900, 12370, 29612,
            -1501, 12618, 29339,
            -1274, 15390, 29992,
            -2124, 15349, 29521,
            -2409, 18147, 29312,
            -4015, 18068, 28406,
            -3415, 21567, 27774,
            -5692, 21469, 26662};
        }
    }
    public class Part1 extends VertexArray
    {
        public Part1()
        {
            type = 1;
            // Seven triples give indices 0 to 6. In the hex comments, 0xfffb is -5 and 0xfffc is
            // -4 as signed shorts.
            val = new short[] {
                                          -1, -9, 2,
                                          0, -9, 1,
            /* 0xfffc, 0xfffb, 0x0006, */ -4, -5, 6,
            /* 0xfffb, 0xfffb, 0x0006, */ -5, -5, 6,
            /* 0xfffc, 0x0000, 0x0008, */ -4, 0, 8,
            /* 0xfffc, 0x0001, 0x0008, */ -4, 1, 8,
            /* 0xfffc, 0x0002, 0x0008, */ -4, 2, 8
                    };
        }
    }
    public class Part2 extends VertexArray
    {
        public Part2()
        {
            type = 2;
            // Ten pairs alternating first values 32 and 5; the second value drops by 21 or 22 per
            // level, e.g. 512 to 490, and each level appears twice.
            val = new short[] {
            /* 0x0005, 0x0200, */ 5, 512,
            /* 0x0020, 0x0200, */ 32, 512,
            /* 0x0020, 0x01ea, */ 32, 490,
            /* 0x0005, 0x01ea, */ 5, 490,
            /* 0x0020, 0x01d5, */ 32, 469,
            /* 0x0005, 0x01d5, */ 5, 469,
            /* 0x0020, 0x01c0, */ 32, 448,
            /* 0x0005, 0x01c0, */ 5, 448,
            /* 0x0020, 0x01aa, */ 32, 426,
            /* 0x0005, 0x01aa, */ 5, 426
                    };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0()
        {
            // Each face gives a first, a second and a third row. From the fourth face on, the
            // second rows stay between 3 and 6, as in 4,4,3, 4,4,4 and 6,6,5, which is within
            // Part1's seven entries.
            val = new short[] {
            /*    0      1      2 */    0,  1,  2,
            /*    0      1      2 */    0,  1,  2,
            /*    0      1      2 */    0,  1,  2,
            /*    2      3      0 */    2,  3,  0,
            /*    2      3      0 */    2,  3,  0,
            /*    2      3      0 */    2,  3,  0,
            /*    3      2      4 */    3,  2,  4,
            /*    3      2      4 */    3,  2,  4,
            /*    3      2      4 */    3,  2,  4,
            /*    4      5      3 */    4,  5,  3,
                                        4,  4,  3,
                                        4,  5,  3,
            /*    5      4      6 */    5,  4,  6,
                                        4,  4,  4,
            /*    5      4      6 */    5,  4,  6,
            /*    6      7      5 */    6,  7,  5,
                                        4,  5,  4,
            /*    6      7      5 */    6,  7,  5,
                                        7,  6,  8,
                                        5,  4,  6,
                                        7,  6,  8,
                                        8,  9,  7,
                                        6,  6,  5,
                                        8,  9,  7,
                    };
        }
    }
    @Override
    public void createArrays()
    {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        containersScale = 365f;
        textureScale = 658.267f;
        // Last, after all four adds and both scales.
        super.createArrays();
    }
}
