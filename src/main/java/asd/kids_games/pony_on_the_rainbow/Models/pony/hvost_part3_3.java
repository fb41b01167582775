/*
 * Holds one MeshModel's mesh as literal short arrays in four inner classes and assembles it in
 * createArrays(): Part0 to Part2 become the VertexArray containers with type tags 0 to 2, and
 * Triangles0 becomes the TriangleArray. The base-class call at the end comes after both scales are
 * set, and because the inner classes are non-static, each one exists only tied to this model
 * instance.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class hvost_part3_3 extends MeshModel {

    public class Part0 extends VertexArray {
        {
            type = 0;
            // Points 4 and 5 are the only ones without a near mirror partner across x = 0; for
            // example, 0 and 7 pair at (-1182,-29424,12681) and (1332,-29417,12696).
            val = new short[]{
                    -1182, -29424, 12681,   -1851,  -22342, 17383,   -1849, -21407, 16573,   -1179,-28285, 11694,    //0 1 2 3
                    2826,  -29953, 12968,   75,      -29096, 12407,   1910,  -22332, 17404,   1332,  -29417, 12696,   1334,  -28278, 11708,   1912,  -21397, 16594,   //4 5  6                7   8    9
                    -1869, -17604, 18310,   -1865, -17203, 17413, 1892,  -17594, 18331,    1896, -17193, 17434,  //10 11 12  13
                    -1443, -12595, 18729,    -1440, -12618, 18061,   1443, -12590, 18742,   1446, -12614, 18074,  //14 15 16   17
                    -840,   -8152, 20647,   -841,   -7921, 20392,  828,  -8149, 20640,    826,   -7919, 20384,  //18 19 20   21
                    -483,   -4383, 21059,   -483,    -4545, 21016,    483, -4383, 21059,   483,  -4545, 21016,  //22 23 24 25
            };
        }
    }

    public class Part1 extends VertexArray {
        {
            type = 1;
            // Eleven triples with components from -4 to 4.
            val = new short[]{
                    -2,-2,-3,   -4,0,0,   -4,-1,-1,   0,-2,-4,
                    0,3,2,  4,0,0,  2,0,-4, 4,-1,-1, -4,0,-2, 4,0,-2, 3,1,-3
            };
        }
    }

    public class Part2 extends VertexArray {
        {
            type = 2;
            val = new short[]{
                    5,424,  31,424,  5,468,   31,511,  5,511,
                    58,424,  58,511,  84,424,  84,511,  110,424,
                    110,511, 136,424, 136,511
            };
        }
    }

    public class Triangles0 extends TriangleArray {
        {
            // Identical to the triangle lists of hvost_part3_2 and hvost_part3_4, and Part2
            // matches too, so those three models differ only in Part0, Part1 and containersScale.
            val = new short[]{
                    0,1,2, 0,1,1, 0,1,1, 2,3,0, 1,2,0, 1,0,0, 4,0,3, 3,0,2, 2,0,0, 3,5,4,
                    2,4,3, 0,2,2, 6,7,8, 5,6,7, 3,4,4, 8,9,6, 7,5,5, 4,3,3, 7,4,5, 6,3,4, 4,2,2,
                    5,8,7, 4,7,6, 2,4,4, 1,10,11, 1,1,1, 1,5,5, 11,2,1, 1,1,1, 5,1,1, 12,6,9, 5,5,
                    5,6,3, 3,9,13, 12,5,5, 5,3,6, 6,10,14, 15,1,1, 1,5,7, 7,15,11, 10,1,1, 1,7,5, 5,
                    16,12,13, 5,5,5, 8,6,6, 13,17,16, 5,5,5, 6,8,8, 14,18,19, 1,1,1, 7,9,9, 19,15,
                    14,1,1, 1,9,7, 7,20,16, 17,5,5, 5,10,8, 8,17,21, 20,5,5, 5,8,10, 10,18,22, 23,1,
                    8,8,9, 11,11,23, 19,18,8, 1,1,11, 9,9,24, 20,21,9, 5,5,12, 10,10,21, 25,24,5, 10,
                    9,10,12,12
            };
        }
    }

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());

        // 355 is the lowest containersScale among the six models.
        containersScale = 355;
        textureScale = 656.326f;

        super.createArrays();
    }
}
