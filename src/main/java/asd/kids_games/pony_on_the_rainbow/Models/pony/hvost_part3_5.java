/*
 * Defines a MeshModel whose geometry is written out as literal short arrays: three VertexArray
 * parts tagged type 0, 1 and 2 and a single TriangleArray. createArrays() is the only method; it
 * instantiates the non-static inner classes on this model, appends them to the inherited
 * containers and trianglesContainers lists, fixes containersScale and textureScale, and delegates
 * to super.createArrays() last.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class hvost_part3_5 extends MeshModel {

    public class Part0 extends VertexArray {
        {
            type = 0;
            // Point 4 at (1786,-29932,6908) and point 5 at (58,-28462,6752) have no x-mirrored
            // partner; the other points pair up, as 1 and 6 at (-2156,-24320,15569) and
            // (2208,-24317,15583).
            val = new short[]{
                    -1400, -28950, 6855,   -2156,  -24320, 15569,   -2155, -22918, 15258,   -1400,-27242, 6477,    //0 1 2 3
                    1786,  -29932, 6908,   58,      -28462, 6752,   2208,  -24317, 15583,   1517,  -28948, 6865,   1517,  -27241, 6487,   2209,  -22916, 15273,   //4 5  6                7   8    9
                    -2170, -19996, 19132,   -2168, -19091, 18438, 2194,  -19994, 19147,    2196, -19089, 18452,  //10 11 12  13
                    -1672, -14957, 21825,    -1670, -14692, 21096,   1677, -14957, 21833,   1679, -14691, 21104,  //14 15 16   17
                    -971,   -10164, 24110,   -972,   -9964, 23765,  964,  -10162, 24106,   963,   -9963, 23760,  //18 19 20   21
                    -560,   -5292,     24600,   -560,    -5475, 24533,    560, -5292, 24600,     560, -5475, 24533,  //22 23 24 25
            };
        }
    }

    public class Part1 extends VertexArray {
        {
            type = 1;
            // Ten triples, components from -4 to 4.
            val = new short[]{
                    -2,0,-3,   -4,0,0,   -4,0,-2,   0,0,-4,
                    3,3,-2, 4,0,0,  1,0,-4, 4,0,-2, -4,0,-1,  4,0,-1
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
            // Same list as in hvost_part3_2 except for the last group's middle values, which are
            // 5,7,9 here against 5,10,9 there, staying within this Part1's ten triples.
            val = new short[]{
                    0,1,2, 0,1,1, 0,1,1, 2,3,0, 1,2,0, 1,0,0, 4,0,3, 3,0,2, 2,0,0, 3,5,4,
                    2,4,3, 0,2,2, 6,7,8, 5,6,7, 3,4,4, 8,9,6, 7,5,5, 4,3,3, 7,4,5, 6,3,4, 4,2,2,
                    5,8,7, 4,7,6, 2,4,4, 1,10,11, 1,1,1, 1,5,5, 11,2,1, 1,1,1, 5,1,1, 12,6,9, 5,5,
                    5,6,3, 3,9,13, 12,5,5, 5,3,6, 6,10,14, 15,1,1, 1,5,7, 7,15,11, 10,1,1, 1,7,5, 5,
                    16,12,13, 5,5,5, 8,6,6, 13,17,16, 5,5,5, 6,8,8, 14,18,19, 1,1,1, 7,9,9, 19,15,
                    14,1,1, 1,9,7, 7,20,16, 17,5,5, 5,10,8, 8,17,21, 20,5,5, 5,8,10, 10,18,22, 23,1,
                    8,8,9, 11,11,23, 19,18,8, 1,1,11, 9,9,24, 20,21,9, 5,5,12, 10,10,21, 25,24,5, 7,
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

        // containersScale is 412 here.
        containersScale = 412;
        textureScale = 656.326f;

        super.createArrays();
    }
}
