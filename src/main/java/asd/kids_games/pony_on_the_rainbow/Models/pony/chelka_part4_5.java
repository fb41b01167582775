/*
 * Holds one unchanging mesh as short arrays in MeshModel inner classes: ten type-0 triples, four
 * type-1 triples, ten type-2 pairs and a face list. createArrays constructs each holder, adds the
 * vertex tables to containers in order 0, 1, 2 and the faces to trianglesContainers. It sets
 * containersScale to 357 and textureScale, then calls super.createArrays(). Every face is three
 * rows, matched in turn to those three tables.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part4_5 extends MeshModel
{
    public class Part0 extends VertexArray
    {
        public Part0()
        {
            type = 0;
            // 30 shorts, so ten triples addressed 0 to 9 by the first row of each face.
            val = new short[] {
            -1658, 12004, 27953,
            -995, 12004, 27953,
            -880, 12476, 29820,
            -1468, 12697, 29536,
            -1246, 15450, 29966,
            -2077, 15374, 29509,
            -2356, 18087, 29097,
            -3927, 17942, 28220,
            -3340, 21307, 27342,
            -5568, 21129, 26264};
        }
    }
    public class Part1 extends VertexArray
    {
        public Part1()
        {
            type = 1;
            // Only four triples, so the second face rows use indices 0 to 3. The hex comments
            // match the decimals, 0xfffe being -2.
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
            // The second rows climb slowly, 0,0,1 then 1,1,0, up to 3,3,3, and never pass 3. The
            // first rows make a strip of 8 faces over Part0.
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
        containersScale = 357f;
        textureScale = 658.267f;
        // Called last so the base works on the completed setup.
        super.createArrays();
    }
}
