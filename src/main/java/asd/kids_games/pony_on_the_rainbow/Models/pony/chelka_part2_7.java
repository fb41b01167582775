/*
 * Assembles a mesh from fixed numbers. createArrays adds the three typed parts in order 0, 1 and 2
 * and one triangle array, sets containersScale and textureScale, and calls super.createArrays only
 * after that.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part2_7 extends MeshModel {

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // This value is set before the super call, so the superclass reads this mesh's value.
        containersScale = 311;
        textureScale = 658.267f;
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            val = new short[] { -288, 7031, 27563, 288, 7031, 27563, 255, 7098, 29239, -255, 7337, 29037, 361, 9607, 29896, -361, 9624, 29909, 684, 12004, 29790, -684, 12021, 29806, 609, 13985, 29017, -1199, 14227, 29028 };
        }
    }
    public class Part2 extends VertexArray {
        public Part2() {
            type = 2;
            // These are twenty values, or ten pairs: two columns, 59 and 86, and five rows
            // stepping down from 512 to 426.
            val = new short[] { 59, 512, 86, 512, 86, 490, 59, 490, 86, 469, 59, 469, 86, 448, 59, 448, 86, 426, 59, 426 };
        }
    }
    public class Part1 extends VertexArray {
        public Part1() {
            type = 1;
            // These are four triples, which the middle index of each triangle group uses as 0 to
            // 3.
            val = new short[] { 0, -4, 0, -2, -3, 3, 0, 0, 4, 0, 1, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The data is eight groups of nine indices. Each pair of neighbouring groups reuses
            // two Part0 indices, such as 0 and 2 in 0,1,2 then 2,3,0.
            val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5, 3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 3, 2, 6, 7, 5, 7, 6, 8, 3, 3, 3, 7, 6, 8, 8, 9, 7, 3, 3, 3, 8, 9, 7 };
        }
    }
}
