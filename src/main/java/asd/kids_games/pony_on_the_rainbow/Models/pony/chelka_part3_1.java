/*
 * Defines a mesh from hard-coded arrays. createArrays appends the type 0, 1 and 2 parts and one
 * TriangleArray, sets both scales, and then delegates to MeshModel, which needs this state already
 * filled.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part3_1 extends MeshModel {

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        containersScale = 299;
        textureScale = 658.267f;
        // Keep this call last, because anything added after it would be missing when the
        // superclass runs.
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // These are ten triples, and every x value is negative here.
            val = new short[] { -833, 4028, 26836, -277, 4028, 26836, -245, 4009, 28284, -737, 3742, 28424, -348, 6061, 29585, -1044, 5961, 29563, -657, 8332, 29987, -1973, 8273, 29812, -1152, 10478, 29709, -2798, 11336, 29586 };
        }
    }
    public class Part2 extends VertexArray {
        public Part2() {
            type = 2;
            // These are ten pairs, in columns 32 and 59 and rows 512 down to 426.
            val = new short[] { 32, 512, 59, 512, 59, 490, 32, 490, 59, 469, 32, 469, 59, 448, 32, 448, 59, 426, 32, 426 };
        }
    }
    public class Part1 extends VertexArray {
        public Part1() {
            type = 1;
            // These are fifteen values, so triangle groups may use Part1 indices 0 to 4.
            val = new short[] { 0, -4, 0, 2, -4, 1, 2, -3, 1, 0, -1, 4, 0, 0, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The data is eight nine-value groups. The second group's Part1 triple is 1,2,0 while
            // its first and third triples are 2,3,0.
            val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 2, 0, 2, 3, 0, 3, 2, 4, 2, 1, 3, 3, 2, 4, 4, 5, 3, 3, 3, 2, 4, 5, 3, 5, 4, 6, 3, 3, 4, 5, 4, 6, 6, 7, 5, 4, 4, 3, 6, 7, 5, 7, 6, 8, 4, 4, 4, 7, 6, 8, 8, 9, 7, 4, 4, 4, 8, 9, 7 };
        }
    }
}
