/*
 * Defines one static mesh as literal short tables nested in MeshModel: ten type-0 triples, five
 * type-1 triples and ten type-2 pairs, tied together by one triangle list. createArrays registers
 * the tables in the fixed order 0, 1, 2 and then registers the triangle list. It sets
 * containersScale to 300 and textureScale, and ends with super.createArrays(). The triangle rows
 * match that order: row k of each triangle uses only indices valid for the k-th table added.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part4_1 extends MeshModel
{
    public class Part0 extends VertexArray
    {
        public Part0()
        {
            type = 0;
            val = new short[] {                         // COORDINATES
            -1393, 4042, 26926,         // 0
            -836, 4042, 26926,          // 1
            -740, 3755, 28519,          // 2
            -1233, 4023, 28378,         // 3
            -1047, 5981, 29662,         // 4
            -1745, 6081, 29286,         // 5
            -1980, 8301, 29912,         // 6
            -3300, 8494, 29190,         // 7
            -2807, 11374, 29685,        // 8
            -4679, 11612, 28799};       // 9
        }
    }
    public class Part1 extends VertexArray
    {
        public Part1()
        {
            type = 1;
            // Signed 16-bit values: 0xfffe is -2 and 0xfffd is -3. The five triples give indices 0
            // to 4 for the second row of a triangle.
            val = new short[] {
            /* 0x0000, 0xfffc, 0x0000, */ 0, -4, 0,
            /* 0xfffe, 0xfffd, 0x0002, */ -2, -3, 2,
            /* 0xfffe, 0xffff, 0x0003, */ -2, -1, 3,
            /* 0xfffe, 0xffff, 0x0004, */ -2, -1, 4,
            /* 0xfffe, 0x0000, 0x0004, */ -2, 0, 4
                    };
        }
    }
    public class Part2 extends VertexArray
    {
        public Part2()
        {
            type = 2;
            // Ten pairs. The first value alternates between 5 and 32, and the second falls from
            // 512 (0x0200) to 426 (0x01aa), each level used by two pairs.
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
            // 24 rows, three per triangle. The first rows, 0,1,2 then 2,3,0, 3,2,4 and on to
            // 8,9,7, walk the ten Part0 triples as a strip of 8 triangles.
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
                                        2,  3,  1,
            /*    4      5      3 */    4,  5,  3,
                                        5,  4,  6,
                                        3,  2,  3,
            /*    5      4      6 */    5,  4,  6,
                                        6,  7,  5,
                                        3,  4,  3,
            /*    6      7      5 */    6,  7,  5,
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
        containersScale = 300f;
        textureScale = 658.267f;
        // Called only after every add and both scale assignments, so the base works with them set.
        super.createArrays();
    }
}
