/*
 * Supplies a fixed mesh to the MeshModel base from short literals: Part0 holds ten type-0 triples,
 * Part1 six type-1 triples, Part2 ten type-2 pairs and Triangles0 the faces. createArrays wraps
 * each in a new inner-class object and appends the three tables to containers in that order. It
 * appends the faces to trianglesContainers, sets containersScale to 296 and textureScale, and then
 * defers to super.createArrays(). Each face spans three rows whose values fit the first, second
 * and third table in turn.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part4_2 extends MeshModel
{
    public class Part0 extends VertexArray
    {
        public Part0()
        {
            type = 0;
            val = new short[] {
            -1375, 5995, 26611,
            -825, 5995, 26611,
            -730, 5576, 28152,
            -1217, 5851, 28036,
            -1033, 7665, 29466,
            -1722, 7797, 29106,
            -1953, 9924, 29911,
            -3256, 10177, 29218,
            -2769, 12965, 29953,
            -4616, 13275, 29102};
        }
    }
    public class Part1 extends VertexArray
    {
        public Part1()
        {
            type = 1;
            // Six triples give indices 0 to 5. The commented ones show the same value in hex, with
            // 0xffff being -1 as a signed short.
            val = new short[] {
                                          0, -4, -1,
                                          -2, -4, 1,
                                          -2, -3, 1,
                                          -2, -2, 3,
            /* 0xfffe, 0xffff, 0x0004, */ -2, -1, 4,
            /* 0xfffe, 0x0000, 0x0004, */ -2, 0, 4,
                    };
        }
    }
    public class Part2 extends VertexArray
    {
        public Part2()
        {
            type = 2;
            // Two first values, 5 and 32, each paired with 512, 490, 469, 448 and 426, in a zigzag
            // of ten entries.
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
            // For the second face, the rows 2,3,0 / 1,2,0 / 2,3,0 pick entries from Part0, Part1
            // and Part2 in turn. The first rows form a strip over all ten Part0 triples.
            val = new short[] {
            /*    0      1      2 */    0,  1,  2,
                                        0,  0,  1,
                                        0,  1,  2,
                                        2,  3,  0,
                                        1,  2,  0,
                                        2,  3,  0,
                                        3,  2,  4,
                                        2,  1,  3,
            /*    3      2      4 */    3,  2,  4,
                                        4,  5,  3,
                                        3,  3,  2,
            /*    4      5      3 */    4,  5,  3,
                                        5,  4,  6,
                                        3,  3,  4,
            /*    5      4      6 */    5,  4,  6,
                                        6,  7,  5,
                                        4,  4,  3,
                                        6,  7,  5,
                                        7,  6,  8,
                                        4,  4,  5,
                                        7,  6,  8,
                                        8,  9,  7,
                                        5,  5,  4,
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
        containersScale = 296f;
        textureScale = 658.267f;
        // Last, so the base call sees all three tables, the faces and both scales.
        super.createArrays();
    }
}
