/*
 * Builds one fixed mesh for MeshModel out of short literals: ten type-0 triples, five type-1
 * triples, ten type-2 pairs and one face list. createArrays makes an object of each inner class
 * and adds the tables to containers as 0, 1, 2, followed by the faces in trianglesContainers. It
 * sets containersScale to 312 and textureScale, and then calls super.createArrays(). Face rows
 * follow that order, with each row's values fitting the table at its position.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part4_7 extends MeshModel
{
    public class Part0 extends VertexArray
    {
        public Part0()
        {
            type = 0;
            // 30 shorts form ten triples; the faces' first rows use indices 0 through 9.
            val = new short[] {
            -1449, 7053, 27651,
            -869, 7053, 27651,
            -769, 7121, 29333,
            -1283, 7361, 29130,
            -1089, 9638, 29993,
            -1815, 9655, 29589,
            -2059, 12050, 29724,
            -3432, 12083, 28948,
            -2919, 15119, 28802,
            -4866, 15161, 27848};
        }
    }
    public class Part1 extends VertexArray
    {
        public Part1()
        {
            type = 1;
            // Five triples, indices 0 to 4. 0xfffc is -4 and 0xfffd is -3 when read as signed
            // 16-bit values.
            val = new short[] {
            /* 0x0000, 0xfffc, 0x0000, */ 0, -4, 0,
                                          -2, -3, 2,
            /* 0xfffe, 0xfffd, 0x0003, */ -2, -3, 3,
                                          -2, -1, 4,
            /* 0xfffe, 0x0000, 0x0004, */ -2, 0, 4
                    };
        }
    }
    public class Part2 extends VertexArray
    {
        public Part2()
        {
            type = 2;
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
            // The first rows form a strip, 0,1,2 then 2,3,0 and so on to 8,9,7. The second rows
            // reach 4 by the fifth face and stay at 4,4,4 for the last three faces.
            val = new short[] {
            /*    0      1      2 */    0,  1,  2,
                                        0,  0,  1,
            /*    0      1      2 */    0,  1,  2,
            /*    2      3      0 */    2,  3,  0,
            /*    1      2      0 */    1,  2,  0,
                                        2,  3,  0,
                                        3,  2,  4,
                                        2,  1,  3,
                                        3,  2,  4,
            /*    4      5      3 */    4,  5,  3,
                                        3,  4,  2,
                                        4,  5,  3,
                                        5,  4,  6,
                                        4,  3,  4,
                                        5,  4,  6,
                                        6,  7,  5,
                                        4,  4,  4,
                                        6,  7,  5,
                                        7,  6,  8,
                                        4,  4,  4,
                                        7,  6,  8,
                                        8,  9,  7,
                                        4,  4,  4,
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
        containersScale = 312f;
        textureScale = 658.267f;
        // Last, so the base call sees the lists and scales already filled.
        super.createArrays();
    }
}
