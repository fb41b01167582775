/*
 * Describes a mesh as constant short arrays. createArrays queues type 0, 1 and 2 vertex parts and
 * one triangle list, assigns the scale fields, and lets the MeshModel version run last with
 * everything in place.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part2_6 extends MeshModel {

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // This is the only mesh-specific scale here. The other files differ here as well as in
        // Part0.
        containersScale = 338;
        textureScale = 658.267f;
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // These are ten triples. The first pair mirrors across x (-314 and 314) and otherwise
            // shares y and z.
            val = new short[] { -314, 10900, 28060, 314, 10900, 28060, 278, 11366, 29823, -278, 11572, 29552, 393, 14183, 29930, -393, 14107, 29950, 743, 16701, 29254, -743, 16626, 29278, 662, 18621, 27968, -1303, 18880, 27922 };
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
            // These are four triples, so Triangles0 may use only 0 to 3 in its middle slots.
            val = new short[] { 0, -4, 1, -2, -2, 3, 0, 0, 4, 0, 2, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The 72 values make eight groups of nine. The first and third triples of each group
            // match and range over 0–9, the ten entries of Part0 and Part2.
            val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5, 3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 3, 2, 6, 7, 5, 7, 6, 8, 3, 3, 3, 7, 6, 8, 8, 9, 7, 3, 3, 3, 8, 9, 7 };
        }
    }
}
