/*
 * Describes one rigid mesh for the MeshModel base in literal shorts: ten triples in Part0 (type
 * 0), nine triples in Part1 (type 1), ten pairs in Part2 (type 2) and a face list in Triangles0.
 * createArrays builds each inner object and adds the three tables to containers before the face
 * list goes to trianglesContainers. It then sets containersScale to 326 and textureScale, and
 * calls super.createArrays() last. Faces use three rows each, one per table, in the order the
 * tables were added.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part4_3 extends MeshModel
{
    /**
     * Non-static, so it is built through a model instance. Its 30 shorts are ten triples with
     * indices 0 to 9.
     */
    public class Part0 extends VertexArray
    {
        public Part0()
        {
            type = 0;
            val = new short[] {
            -1514, 8466, 27135,
            -908, 8466, 27135,
            -804, 8325, 28888,
            -1340, 8600, 28707,
            -1138, 10854, 29887,
            -1897, 10923, 29470,
            -2151, 13389, 29910,
            -3586, 13522, 29108,
            -3050, 16689, 29337,
            -5084, 16852, 28353};
        }
    }
    public class Part1 extends VertexArray
    {
        public Part1()
        {
            type = 1;
            // As signed shorts, 0xfff7 is -9 and 0xfff9 is -7. The nine triples allow second-row
            // indices 0 to 8, and the face rows do reach 8.
            val = new short[] {
            /* 0xffff, 0xfff7, 0x0000, */ -1, -9, 0,
            /* 0x0000, 0xfff7, 0x0000, */ 0, -9, 0,
            /* 0xfffc, 0xfff9, 0x0004, */ -4, -7, 4,
            /* 0xfffb, 0xfffa, 0x0005, */ -5, -6, 5,
            /* 0xfffc, 0xfffd, 0x0008, */ -4, -3, 8,
            /* 0xfffc, 0xfffe, 0x0008, */ -4, -2, 8,
            /* 0xfffc, 0xffff, 0x0008, */ -4, -1, 8,
            /* 0xfffc, 0x0000, 0x0008, */ -4, 0, 8,
            /* 0xfffc, 0x0000, 0x0009, */ -4, 0, 9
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
            // The second rows repeat the first rows for six faces, while the last two faces use
            // 7,6,7 and 7,8,7, which stay within Part1's nine entries.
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
            /*    4      5      3 */    4,  5,  3,
                                        4,  5,  3,
            /*    5      4      6 */    5,  4,  6,
                                        5,  4,  6,
            /*    5      4      6 */    5,  4,  6,
            /*    6      7      5 */    6,  7,  5,
                                        6,  7,  5,
            /*    6      7      5 */    6,  7,  5,
                                        7,  6,  8,
                                        7,  6,  7,
                                        7,  6,  8,
                                        8,  9,  7,
                                        7,  8,  7,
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
        containersScale = 326f;
        textureScale = 658.267f;
        // Kept last so the base call sees the filled lists and both scales.
        super.createArrays();
    }
}
