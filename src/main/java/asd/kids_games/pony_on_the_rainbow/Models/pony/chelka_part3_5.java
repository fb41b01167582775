/*
 * Defines a mesh as fixed arrays. createArrays adds the type 0, 1 and 2 VertexArray parts and one
 * triangle list, sets both scales, and only then calls the MeshModel method, which must see them
 * all.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part3_5 extends MeshModel {

    @Override
    public void createArrays() {
        containers.add(new Part0());
        containers.add(new Part1());
        containers.add(new Part2());
        trianglesContainers.add(new Triangles0());
        // This scale is per mesh; textureScale is the same across these files.
        containersScale = 357;
        textureScale = 658.267f;
        super.createArrays();
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // These are thirty values, ten triples. Every x is negative, from -331 to -3340.
            val = new short[] { -995, 12004, 27953, -331, 12004, 27953, -293, 12697, 29536, -880, 12476, 29820, -415, 15374, 29983, -1246, 15450, 29966, -785, 18042, 29301, -2356, 18087, 29097, -1376, 20434, 27899, -3340, 21307, 27342 };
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
            // These are 21 values, seven triples, the most of these meshes, so the middle index of
            // each triangle group spans 0 to 6.
            val = new short[] { 0, -4, 1, 0, -4, 2, 2, -3, 3, 2, -2, 3, 0, 0, 4, 0, 1, 4, 0, 2, 4 };
        }
    }
    public class Triangles0 extends TriangleArray
    {
        public Triangles0() {
            // The data is eight groups of nine. The Part1 triple climbs from 0,1,2 to 6,6,6, while
            // the outer triples follow 0,1,2, then 2,3,0, up to 8,9,7.
            val = new short[] { 0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 3, 0, 2, 3, 0, 2, 3, 0, 3, 2, 4, 3, 2, 4, 3, 2, 4, 4, 5, 3, 4, 4, 3, 4, 5, 3, 5, 4, 6, 4, 4, 5, 5, 4, 6, 6, 7, 5, 5, 6, 4, 6, 7, 5, 7, 6, 8, 6, 5, 6, 7, 6, 8, 8, 9, 7, 6, 6, 6, 8, 9, 7 };
        }
    }
}
