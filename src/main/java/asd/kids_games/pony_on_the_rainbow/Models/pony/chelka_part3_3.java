/*
 * Holds a mesh as literal data. createArrays pushes Part0, Part1 and Part2 as types 0, 1 and 2 and
 * one TriangleArray, sets the scales, and calls super.createArrays after all of that.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part3_3 extends MeshModel {

    @Override
    public void createArrays() {
        // The add order gives types 0, 1 and 2, while the inner classes are declared as Part0,
        // Part2, Part1.
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        containersScale = 324;
        textureScale = 658.267f;
        // This comes after the setup so the superclass works on complete lists.
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            val = new short[] { -903, 8414, 26968, -301, 8414, 26968, -266, 8547, 28531, -799, 8274, 28711, -377, 10856, 29719, -1131, 10787, 29703, -712, 13348, 29911, -2138, 13307, 29726, -1249, 15674, 29381, -3032, 16587, 29157 };
        }
    }
    public class Part2 extends VertexArray {
        public Part2() {
            type = 2;
            val = new short[] { 32, 512, 59, 512, 59, 490, 32, 490, 59, 469, 32, 469, 59, 448, 32, 448, 59, 426, 32, 426 };
        }
    }
    public class Part1 extends VertexArray {
        public Part1() {
            type = 1;
            // These are four triples, addressed as 0 to 3 by the middle slot of each triangle
            // group.
            val = new short[] { 0, -4, 0, 2, -3, 2, 0, -1, 4, 0, 0, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The data is eight groups of nine: a Part0 triple, a Part1 triple and a Part2 triple.
            // The first and last triples match in every group and range from 0 to 9.
            val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5, 3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 3, 2, 6, 7, 5, 7, 6, 8, 3, 3, 3, 7, 6, 8, 8, 9, 7, 3, 3, 3, 8, 9, 7 };
        }
    }
}
