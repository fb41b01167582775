/*
 * Provides one mesh to MeshModel as literal shorts: ten triples of type 0, four triples of type 1,
 * ten pairs of type 2 and eight faces. createArrays creates the inner objects, adds the three
 * tables to containers in declaration order and the faces to trianglesContainers. It then sets
 * containersScale to 338 and textureScale and finishes with super.createArrays(). Each face spends
 * one row on each table, in that same order.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part4_6 extends MeshModel
{
    /**
     * Inner, non-static class: createArrays can construct it because it runs on a model instance.
     * The ten triples are indices 0 to 9.
     */
    public class Part0 extends VertexArray
    {
        public Part0()
        {
            type = 0;
            val = new short[] {
            -1570, 10900, 28060,
            -942, 10900, 28060,
            -834, 11366, 29823,
            -1390, 11572, 29552,
            -1180, 14183, 29930,
            -1966, 14107, 29499,
            -2231, 16671, 29081,
            -3718, 16524, 28252,
            -3163, 19701, 27386,
            -5271, 19522, 26367};
        }
    }
    public class Part1 extends VertexArray
    {
        public Part1()
        {
            type = 1;
            // Four triples, indices 0 to 3. In the hex comment 0x0001 equals 1 and 0xfffe equals
            // -2 as signed shorts.
            val = new short[] {
                                          0, -4, 1,
                                          -2, -2, 3,
            /* 0xfffe, 0x0000, 0x0004, */ -2, 0, 4,
            /* 0xfffe, 0x0001, 0x0004, */ -2, 1, 4
                    };
        }
    }
    public class Part2 extends VertexArray
    {
        public Part2()
        {
            type = 2;
            // Pairs 0 to 9 alternate first values 5 and 32 over five falling second values, from
            // 512 down to 426.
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
            // Every group of three rows is one face. For example, the fifth face reads 5,4,6 /
            // 2,2,2 / 5,4,6, so its second row takes entry 2 of Part1 three times.
            val = new short[] {
            /*    0      1      2 */    0,  1,  2,
                                        0,  0,  1,
                                        0,  1,  2,
                                        2,  3,  0,
                                        1,  1,  0,
                                        2,  3,  0,
                                        3,  2,  4,
                                        1,  1,  2,
            /*    3      2      4 */    3,  2,  4,
                                        4,  5,  3,
                                        2,  2,  1,
            /*    4      5      3 */    4,  5,  3,
                                        5,  4,  6,
                                        2,  2,  2,
            /*    5      4      6 */    5,  4,  6,
                                        6,  7,  5,
                                        2,  3,  2,
            /*    6      7      5 */    6,  7,  5,
                                        7,  6,  8,
                                        3,  2,  3,
                                        7,  6,  8,
                                        8,  9,  7,
                                        3,  3,  3,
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
        containersScale = 338f;
        textureScale = 658.267f;
        // Runs last so every holder and both scales are in place for the base call.
        super.createArrays();
    }
}
