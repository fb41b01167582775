/*
 * Builds one fixed mesh from literal short data. createArrays fills the inherited lists with three
 * typed VertexArray parts and one TriangleArray, sets both scale fields, and then calls the
 * MeshModel version.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part2_3 extends MeshModel {

    @Override
    public void createArrays() {
        // The parts go in as types 0, 1 and 2, so list position matches each type value even
        // though Part2 is declared above Part1.
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        containersScale = 324;
        textureScale = 658.267f;
        // This call runs last, so the superclass already sees all four arrays and both scales.
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            val = new short[] { -301, 8414, 26968, 301, 8414, 26968, 266, 8274, 28711, -266, 8547, 28531, 377, 10787, 29703, -377, 10856, 29722, 712, 13280, 29893, -712, 13348, 29914, 635, 15425, 29340, -1249, 15674, 29381 };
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
            val = new short[] { 0, -4, 0, -2, -3, 2, 0, -1, 4, 0, 0, 4, 0, 1, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The 72 values form eight groups of nine, each holding an index triple for Part0
            // (0–9), Part1 (0–4, its five triples) and Part2 (0–9); consecutive groups such as
            // 0,1,2 and 2,3,0 share two indices.
            val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5, 3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 3, 2, 6, 7, 5, 7, 6, 8, 3, 3, 4, 7, 6, 8, 8, 9, 7, 4, 4, 3, 8, 9, 7 };
        }
    }
}
