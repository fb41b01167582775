/*
 * Builds a mesh from constant shorts. createArrays records three typed vertex parts and one
 * triangle index array, sets containersScale and textureScale, and then runs the MeshModel
 * implementation over that prepared state.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part3_4 extends MeshModel {

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // This value is set before super.createArrays, so the superclass reads this mesh's scale
        // rather than its own.
        containersScale = 364;
        textureScale = 658.267f;
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // These are ten triples. x runs from -1014 to -3406, and y grows from 12002 to 21508.
            val = new short[] { -1014, 12002, 27595, -338, 12002, 27595, -299, 12583, 29259, -898, 12336, 29531, -423, 15307, 29922, -1270, 15348, 29910, -800, 18073, 29437, -2402, 18097, 29232, -1403, 20576, 28196, -3406, 21508, 27698 };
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
            // These are eighteen values, or six triples, so the highest Part1 index in the
            // triangle data is 5.
            val = new short[] { 0, -4, 1, 2, -3, 2, 2, -3, 3, 0, 0, 4, 0, 1, 4, 0, 2, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The data is eight groups of nine. The final group's Part1 triple is 5,4,4, and its
            // first and third triples are both 8,9,7.
            val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 2, 0, 2, 3, 0, 3, 2, 4, 2, 1, 3, 3, 2, 4, 4, 5, 3, 3, 3, 2, 4, 5, 3, 5, 4, 6, 3, 3, 4, 5, 4, 6, 6, 7, 5, 4, 4, 3, 6, 7, 5, 7, 6, 8, 4, 4, 5, 7, 6, 8, 8, 9, 7, 5, 4, 4, 8, 9, 7 };
        }
    }
}
