/*
 * Builds a mesh from constant arrays. createArrays registers Part0, Part1 and Part2 as types 0 to
 * 2 plus one triangle index array, sets containersScale and textureScale, and finally defers to
 * MeshModel.createArrays.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part2_4 extends MeshModel {

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        containersScale = 364;
        textureScale = 658.267f;
        // The superclass call comes after every add and assignment, so it runs with the full data.
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // These are thirty values, or ten triples. The first two triples differ only in the
            // sign of x, -338 and 338.
            val = new short[] { -338, 12002, 27595, 338, 12002, 27595, 299, 12336, 29531, -299, 12583, 29259, 423, 15348, 29910, -423, 15307, 29926, 800, 18114, 29420, -800, 18073, 29441, 713, 20294, 28221, -1403, 20576, 28196 };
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
            // These are eighteen values, or six triples, which the middle index of each triangle
            // group addresses as 0 to 5.
            val = new short[] { 0, -4, 1, 0, -4, 0, -2, -2, 3, 0, 0, 4, 0, 1, 4, 0, 2, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The data is eight nine-value groups. The last group, 8,9,7 / 5,5,4 / 8,9,7, uses the
            // highest Part1 index, 5.
            val = new short[] { 0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 3, 0, 2, 2, 0, 2, 3, 0, 3, 2, 4, 2, 2, 3, 3, 2, 4, 4, 5, 3, 3, 3, 2, 4, 5, 3, 5, 4, 6, 3, 3, 4, 5, 4, 6, 6, 7, 5, 4, 4, 3, 6, 7, 5, 7, 6, 8, 4, 4, 5, 7, 6, 8, 8, 9, 7, 5, 5, 4, 8, 9, 7 };
        }
    }
}
