/*
 * Declares the literal vertex and triangle data of a MeshModel as inner classes filled in instance
 * blocks, and wires them up in createArrays(). Three VertexArray containers, tagged type 0, 1 and
 * 2 and added in that order, plus one TriangleArray go into the inherited lists; containersScale
 * and textureScale are assigned next, and super.createArrays() runs last so it sees all of them.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class hvost_part3_2 extends MeshModel {

    public class Part0 extends VertexArray {
        {
            type = 0;
            // Mirror pairs across x = 0 are close but not exact, as 0 at (-1216,-29458,9955) and 7
            // at (1375,-29452,9972); 22 and 24 differ only in the sign of x.
            val = new short[]{
                    -1216, -29458, 9955,   -1908,  -22696, 15530,   -1905, -21651, 14799,   -1213,-28185, 9064,    //0 1 2 3
                    3141,  -29983, 10176,   80,      -29092, 9710,   1969,  -22688, 15555,   1375,  -29452, 9972,   1378,  -28180, 9081,   1971,  -21643, 14824,   //4 5  6                7   8    9
                    -1927, -17936, 16985,   -1922, -17429, 16107, 1950,  -17928, 17010,    1954, -17421, 16132,  //10 11 12  13
                    -1488, -12842, 18030,    -1485, -12782, 17343,   1487, -12839, 18044,   1490, -12779, 17358,  //14 15 16   17
                    -866,   -8694, 20809,   -868,   -8403, 20605,  853,  -8689, 20801,    851,   -8399, 20598,  //18 19 20   21
                    -498,   -5040, 21935,   -498,    -5196, 21862,    498, -5040, 21935,   498,  -5196, 21862,  //22 23 24 25
            };
        }
    }

    public class Part1 extends VertexArray {
        {
            type = 1;
            // Eleven triples with components between -4 and 4.
            val = new short[]{
                    -2,-2,-3,   -4,0,0,   -4,-1,-2,   0,-1,-4,
                    0,3,3,  4,0,0,  3,2,-2, 4,-1,-1, -4,1,-2, 4,1,-2, 2,1,-3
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
            // Same 216-value layout as the earlier models, but the middle values run up to 10, as
            // in the last group 21,25,24, 5,10,9, 10,12,12, matching this Part1's eleven triples.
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

        // containersScale is 366 here; textureScale matches every model in the document.
        containersScale = 366;
        textureScale = 656.326f;

        super.createArrays();
    }
}
