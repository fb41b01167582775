/*
 * Produces a static mesh: createArrays loads three VertexArray parts typed 0 to 2 and one triangle
 * index list into the inherited containers, fixes the two scale fields, and hands the finished
 * setup to MeshModel.createArrays.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part3_2 extends MeshModel {

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // This scale is specific to this mesh, while textureScale matches its siblings.
        containersScale = 295;
        textureScale = 658.267f;
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // These are ten triples of coordinates in short range. Their y values rise from 5975
            // to 12921.
            val = new short[] { -822, 5975, 26521, -274, 5975, 26521, -242, 5832, 27941, -727, 5557, 28057, -343, 7770, 29399, -1030, 7640, 29367, -649, 9968, 29989, -1947, 9891, 29810, -1137, 12067, 29899, -2760, 12921, 29852 };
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
            // These are twelve values, or four triples, so the triangle data may only use Part1
            // indices 0 to 3.
            val = new short[] { 0, -4, 0, 2, -4, 1, 0, -1, 4, 0, 0, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // These are eight groups of nine. The last two groups both use Part1 triple 3,3,3,
            // pointing all three corners at one entry.
            val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5, 3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 3, 2, 6, 7, 5, 7, 6, 8, 3, 3, 3, 7, 6, 8, 8, 9, 7, 3, 3, 3, 8, 9, 7 };
        }
    }
}
