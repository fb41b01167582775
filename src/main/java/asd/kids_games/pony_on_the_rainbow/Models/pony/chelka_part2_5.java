/*
 * Supplies a mesh whose data is all literal. createArrays adds three VertexArray subclasses in
 * type order and one TriangleArray, sets the two scales, and then calls the MeshModel
 * implementation, which must run after that setup.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part2_5 extends MeshModel {

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // This value differs per mesh and sits beside a textureScale shared with the sibling
        // meshes.
        containersScale = 357;
        textureScale = 658.267f;
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            val = new short[] { -331, 12004, 27953, 331, 12004, 27953, 293, 12476, 29820, -293, 12697, 29536, 415, 15450, 29966, -415, 15374, 29986, 785, 18117, 29280, -785, 18042, 29305, 700, 20160, 27944, -1376, 20434, 27899 };
        }
    }
    public class Part2 extends VertexArray {
        public Part2() {
            type = 2;
            val = new short[] { 59, 512, 86, 512, 86, 490, 59, 490, 86, 469, 59, 469, 86, 448, 59, 448, 86, 426, 59, 426 };
        }
    }
    public class Part1 extends VertexArray {
        public Part1() {
            type = 1;
            // These are twelve values, so four triples indexed 0 to 3.
            val = new short[] { 0, -4, 1, -2, -2, 3, 0, 0, 4, 0, 2, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The data is eight groups of nine, with one triple each into Part0, Part1 and Part2.
            // In the last two groups the Part1 triple is 3,3,3, so all three corners share one
            // Part1 entry.
            val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5, 3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 3, 2, 6, 7, 5, 7, 6, 8, 3, 3, 3, 7, 6, 8, 8, 9, 7, 3, 3, 3, 8, 9, 7 };
        }
    }
}
