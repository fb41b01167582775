/*
 * Builds one fixed mesh from literal short arrays held in inner classes of MeshModel: ten type-0
 * triples, five type-1 triples, ten type-2 pairs and a triangle list. createArrays adds the three
 * vertex holders to containers in the order 0, 1, 2 and adds the triangle list. It then sets both
 * scale fields and calls super.createArrays(). Each triangle takes three rows, and each row's
 * values stay below the entry count of the holder added at the same position.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part3_7 extends MeshModel
{
    /**
     * Non-static inner class, so it needs a model instance, as in createArrays; its 30 shorts make
     * 10 triples, indexed 0 to 9 by each triangle's first row.
     */
    public class Part0 extends VertexArray
    {
        public Part0()
        {
            type = 0;
            val = new short[] {
            -866, 7031, 27563,
            -288, 7031, 27563,
            -255, 7337, 29037,
            -767, 7098, 29239,
            -361, 9624, 29906,
            -1085, 9607, 29896,
            -684, 12021, 29803,
            -2052, 12011, 29629,
            -1199, 14227, 29028,
            -2910, 15071, 28710
                    };
        }
    }
    public class Part1 extends VertexArray
    {
        public Part1()
        {
            type = 1;
            // Each hex comment holds the same 16-bit value as its decimal, so 0xfffc reads as -4
            // as a signed short; the five triples serve second-row indices 0 to 4.
            val = new short[] {
            /* 0x0000, 0xfffc, 0x0000, */ 0, -4, 0,
            /* 0x0000, 0xfffc, 0x0001, */ 0, -4, 1,
            /* 0x0002, 0xfffd, 0x0002, */ 2, -3, 2,
            /* 0x0000, 0x0000, 0x0004, */ 0, 0, 4,
            /* 0x0000, 0x0001, 0x0004, */ 0, 1, 4
                    };
        }
    }
    public class Part2 extends VertexArray
    {
        public Part2()
        {
            type = 2;
            val = new short[] {
            /* 0x0020, 0x0200, */ 32, 512,
            /* 0x003b, 0x0200, */ 59, 512,
            /* 0x003b, 0x01ea, */ 59, 490,
            /* 0x0020, 0x01ea, */ 32, 490,
            /* 0x003b, 0x01d5, */ 59, 469,
            /* 0x0020, 0x01d5, */ 32, 469,
            /* 0x003b, 0x01c0, */ 59, 448,
            /* 0x0020, 0x01c0, */ 32, 448,
            /* 0x003b, 0x01aa, */ 59, 426,
            /* 0x0020, 0x01aa, */ 32, 426
                    };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0()
        {
            // The first rows run 0,1,2 / 2,3,0 / 3,2,4 up to 8,9,7, so the 72 shorts give 8
            // triangles, each sharing two Part0 entries with the one before.
            val = new short[] {
            /*    0      1      2 */    0,  1,  2,
            /*    0      1      2 */    0,  1,  2,
            /*    0      1      2 */    0,  1,  2,
                                        2,  3,  0,
                                        2,  2,  0,
            /*    2      3      0 */    2,  3,  0,
                                        3,  2,  4,
                                        2,  2,  3,
                                        3,  2,  4,
                                        4,  5,  3,
                                        3,  3,  2,
                                        4,  5,  3,
                                        5,  4,  6,
                                        3,  3,  3,
                                        5,  4,  6,
                                        6,  7,  5,
                                        3,  4,  3,
                                        6,  7,  5,
                                        7,  6,  8,
                                        4,  3,  4,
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
        containersScale = 311f;
        textureScale = 658.267f;
        // Comes last, so the base call sees every holder and both scales already set.
        super.createArrays();
    }
}
