/*
 * Supplies the literal mesh data for one MeshModel: three VertexArray containers tagged type 0, 1
 * and 2 and one TriangleArray, each filled by an instance initializer. createArrays() adds one of
 * each to the inherited lists, sets both scale fields and only then calls super.createArrays(), so
 * that call sees them.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class hvost_part2_7 extends MeshModel {

    /**
     * Twenty-six x,y,z triples, numbered 0 to 25 in the trailing comments; the initializer runs
     * after the VertexArray constructor, so its type and val win.
     */
    public class Part0 extends VertexArray {
        {
            type = 0;
            val = new short[]{  -1434,-25144,1011,   -2481,-25993,13046, -2642,-24435,13700, -1758,-23298,1777,  //0 1 2 3
                    373,-26522,494, 323,-24659,1211, 2814,-25881,13128, 2105,-25069,1066, 1782,-23299,1779, 2654,-24435,13703,   //4 5 6 7 8 9
                    -2646,-23738,20293,  -2645,-22438,20200,   2651,-23739,20296,   2651,-22439,20203,  //10 11 12 13
                    -2032,-19335,26443,  -2032,-18687,25840,  2033,-19336,26445,   2033,-18687,25841,  //14 15 16 17
                    -1175,-14175,29186,  -1175,-13998,28766,  1174,-14175,29185,   1174,-13997,28765,  //18 19 20 21
                    -680,-7470,29962,    -680,-7663,29851,  680,-7470,29962,     680,-7663,29851,  //22 23 24 25
            };
        }
    }

    /**
     * Seven triples, each component between -4 and 4.
     */
    public class Part1 extends VertexArray {
        {
            type = 1;
            val = new short[]{
                    -2,1,-4,   -4,0,0,   -4,0,-2,   0,1,-4,
                    4,0,0,  2,1,-3,  4,1,-2,
            };
        }
    }

    public class Part2 extends VertexArray {
        {
            type = 2;
            val = new short[]{
                    5,424,   31,424,  5,468,   31,511,  5,511,
                    58,424,  58,511,  84,424,  84,511,  110,424,
                    110,511, 136,424, 136,511
            };
        }
    }

    /**
     * 216 values in 24 groups of nine, such as 0,1,2, 0,1,1, 0,1,1; in each group the first three
     * stay within 0 to 25, the middle three within 0 to 6 and the last three within 0 to 12, the
     * sizes of Part0, Part1 and Part2.
     */
    public class Triangles0 extends TriangleArray {
        {
            val = new short[]{
                    0,1,2, 0,1,1, 0,1,1, 2,3,0, 1,2,0, 1,0,0, 4,0,3, 3,0,2, 2,0,0, 3,5,4,
                    2,3,3, 0,2,2, 6,7,8, 4,5,6, 3,4,4, 8,9,6, 6,4,4, 4,3,3, 7,4,5, 5,3,3, 4,2,2,
                    5,8,7, 3,6,5, 2,4,4, 1,10,11, 1,1,1, 1,5,5, 11,2,1, 1,1,1, 5,1,1, 12,6,9, 4,4,
                    4,6,3, 3,9,13, 12,4,4, 4,3,6, 6,10,14, 15,1,1, 1,5,7, 7,15,11, 10,1,1, 1,7,5, 5,
                    16,12,13, 4,4,4, 8,6,6, 13,17,16, 4,4,4, 6,8,8, 14,18,19, 1,1,1, 7,9,9, 19,15,
                    14,1,1, 1,9,7, 7,20,16, 17,4,4, 4,10,8, 8,17,21, 20,4,4, 4,8,10, 10,18,22, 23,1,
                    1,1,9, 11,11,23, 19,18,1, 1,1,11, 9,9,24, 20,21,4, 4,4,12, 10,10,21, 25,24,4, 4,
                    4,10,12,12
            };
        }
    }

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());

        // containersScale differs from model to model here, while textureScale is 656.326 in all
        // six.
        containersScale = 500;
        textureScale = 656.326f;

        super.createArrays();
    }
}
