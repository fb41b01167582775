/*
 * Builds the fixed geometry of a MeshModel from literal short arrays: Part0, Part1 and Part2 are
 * VertexArray containers tagged type 0 to 2, and Triangles0 is the single TriangleArray.
 * createArrays() instantiates these inner classes, which need the model as their enclosing
 * instance, registers them, sets the scales and passes control to super.createArrays().
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class hvost_part3_1 extends MeshModel {

    public class Part0 extends VertexArray {
        {
            type = 0;
            // Points 0 and 7, at (-1827,-24156,2436) and (1827,-24156,2436), are exact mirrors
            // across x = 0, while 4 and 5 sit on x = 0.
            val = new short[]{
                    -1827, -24156, 2436,   -2733,  -25130, 14758,   -2733, -23440, 15373,   -1827,-22098, 3185,    //0 1 2 3
                    0,     -25628, 1900,    0,      -23569, 2650,   2733,  -25130, 14758,   1827,  -24156, 2436,   1827,  -22098, 3185,  2733, -23440, 15373,   //4 5  6                7   8    9
                    -2733, -22961, 21432,   -2733,  -21537, 21307, 2733,  -22961, 21432,    2733, -21537, 21307,  //10 11 12  13
                    -2098, -18923, 27100,    -2098, -18236, 26413,   2098, -18923, 27100,   2098, -18236, 26413,  //14 15 16   17
                    -1212, -13999, 29525,   -1212, -13870, 29042,    1212, -13999, 29525,   1212, -13870, 29042,  //18 19 20   21
                    -702,   -7306, 29950,   -702,      -7527, 29847,  702, -7306, 29950,     702, -7527, 29847,  //22 23 24 25
            };
        }
    }

    public class Part1 extends VertexArray {
        {
            // Eight triples, components between -4 and 4.
            type = 1;
            val = new short[]{
                    -2,1,-4,   -4,0,0,   -4,0,-2,   0,1,-4,
                    4,0,0,  2,1,-4, 4,0,-2,  4,0,-1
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
            // Same 216 values as the triangle list in hvost_part2_7 except one: the last group
            // reads 21,25,24, 4,7,4, 10,12,12, and that 7 is the only middle value above 6,
            // matching this Part1's eighth triple.
            val = new short[]{
                    0,1,2, 0,1,1, 0,1,1, 2,3,0, 1,2,0, 1,0,0, 4,0,3, 3,0,2, 2,0,0, 3,5,4,
                    2,3,3, 0,2,2, 6,7,8, 4,5,6, 3,4,4, 8,9,6, 6,4,4, 4,3,3, 7,4,5, 5,3,3, 4,2,2,
                    5,8,7, 3,6,5, 2,4,4, 1,10,11, 1,1,1, 1,5,5, 11,2,1, 1,1,1, 5,1,1, 12,6,9, 4,4,
                    4,6,3, 3,9,13, 12,4,4, 4,3,6, 6,10,14, 15,1,1, 1,5,7, 7,15,11, 10,1,1, 1,7,5, 5,
                    16,12,13, 4,4,4, 8,6,6, 13,17,16, 4,4,4, 6,8,8, 14,18,19, 1,1,1, 7,9,9, 19,15,
                    14,1,1, 1,9,7, 7,20,16, 17,4,4, 4,10,8, 8,17,21, 20,4,4, 4,8,10, 10,18,22, 23,1,
                    1,1,9, 11,11,23, 19,18,1, 1,1,11, 9,9,24, 20,21,4, 4,4,12, 10,10,21, 25,24,4, 7,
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

        // The only difference in setup from hvost_part2_7's createArrays(), which uses 500.
        containersScale = 516;
        textureScale = 656.326f;

        super.createArrays();
    }
}
