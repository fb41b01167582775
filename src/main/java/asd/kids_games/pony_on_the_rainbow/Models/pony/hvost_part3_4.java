/*
 * Provides another set of literal mesh arrays for a MeshModel and registers them in
 * createArrays(). Each inner class sets type and val in an instance initializer that runs after
 * its VertexArray or TriangleArray constructor; createArrays() adds the three vertex containers in
 * type order 0, 1, 2, then the triangles, sets containersScale and textureScale, and finishes with
 * super.createArrays().
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class hvost_part3_4 extends MeshModel {

    public class Part0 extends VertexArray {
        {
            type = 0;
            // Points 22 and 24, at (-491,-3485,21555) and (491,-3485,21555), differ only in the
            // sign of x, as do 23 and 25.
            val = new short[]{
                    -1210, -29325, 14955,   -1883,  -22139, 19760,   -1882, -21186, 18939,   -1209,-28164, 13955,    //0 1 2 3
                    2308,  -29963, 15305,   68,      -28991, 14675,   1940,  -22129, 19777,   1346,  -29319, 14966,   1347,  -28158, 13966,   1941,  -21176, 18956,   //4 5  6                7   8    9
                    -1900, -17324, 20718,   -1897, -16913, 19807, 1924,  -17314, 20735,    1927, -16904, 19823,  //10 11 12  13
                    -1466, -12263, 20963,    -1464, -12318, 20285,   1469, -12258, 20972,   1471, -12313, 20295,  //14 15 16   17
                    -852,   -7516, 21984,   -853,   -7370,  21666,  843,  -7515, 21978,    842,   -7370, 21660,  //18 19 20   21
                    -491,   -3485, 21555,   -491,    -3655,  21541,    491, -3485, 21555,   491,  -3655, 21541,  //22 23 24 25
            };
        }
    }

    public class Part1 extends VertexArray {
        {
            type = 1;
            // Eleven triples with components from -4 to 4, the same count as in hvost_part3_2 and
            // hvost_part3_3, whose triangle list this model repeats.
            val = new short[]{
                    -2,-2,-3,   -4,0,0,   -4,-1,-1,   0,-2,-4,
                    1,4,2, 4,0,0,  1,-1,-4, 4,-1,-1, -4,0,-2, 4,0,-2,  3,0,-3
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
            // In a group of nine such as the sixth, 8,9,6, 7,5,5, 4,3,3, the first three lie
            // within Part0's 0 to 25, the middle three within Part1's 0 to 10 and the last three
            // within Part2's 0 to 12.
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

        // containersScale is 361 in this model.
        containersScale = 361;
        textureScale = 656.326f;

        super.createArrays();
    }
}
