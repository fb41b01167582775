/*
 * Supplies a mesh as literal data. createArrays fills the inherited lists with Part0, Part1 and
 * Part2, typed 0 to 2 in that order, plus one TriangleArray, sets the two scales, and calls the
 * MeshModel implementation last.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part3_6 extends MeshModel {

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        containersScale = 338;
        textureScale = 658.267f;
        // This call runs after all adds, so the superclass sees the complete parts and both scale
        // values.
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // These are ten triples. The second triple, -314, 10900, 28060, shares y and z with
            // the first and differs only in x.
            val = new short[] { -942, 10900, 28060, -314, 10900, 28060, -278, 11572, 29552, -834, 11366, 29823, -393, 14107, 29947, -1180, 14183, 29930, -743, 16626, 29274, -2231, 16671, 29081, -1303, 18880, 27922, -3163, 19701, 27386 };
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
            // These are eighteen values, or six triples, so the triangle data's Part1 indices must
            // stay within 0 to 5.
            val = new short[] { 0, -4, 1, 0, -4, 2, 2, -2, 3, 0, 0, 4, 0, 1, 4, 0, 2, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The data is eight groups of nine indices. In the last group, the Part1 triple 5,5,5
            // points all three corners at the final Part1 entry.
            val = new short[] { 0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 3, 0, 2, 2, 0, 2, 3, 0, 3, 2, 4, 2, 2, 3, 3, 2, 4, 4, 5, 3, 3, 3, 2, 4, 5, 3, 5, 4, 6, 3, 3, 4, 5, 4, 6, 6, 7, 5, 4, 5, 3, 6, 7, 5, 7, 6, 8, 5, 4, 5, 7, 6, 8, 8, 9, 7, 5, 5, 5, 8, 9, 7 };
        }
    }
}
