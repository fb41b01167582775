/*
 * Provides a fixed mesh to MeshModel. createArrays adds Part0, Part1 and Part2 with types 0, 1 and
 * 2, then Triangles0, and sets containersScale to 263 and textureScale. The superclass
 * createArrays is called only after that, so it runs with these arrays and scales already set.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class rog_v2_3 extends MeshModel{
    public rog_v2_3() {
        super();
    }
    @Override
    public void createArrays() {

        containers.add(new Part0());

        containers.add(new Part1());

        containers.add(new Part2());

        trianglesContainers.add(new Triangles0());

        containersScale = 263.0f;
        textureScale = 517.015f;

        super.createArrays();
    }

    public class Triangles0 extends TriangleArray {
        public Triangles0() {

            // Twenty groups of nine whose first and last three values match and stay within 0..12,
            // matching the 13 entries of Part0 and Part2. The middle three stay within 0..7,
            // matching Part1's eight triples; for example 10,5,9, 5,0,5, 10,5,9.
            val = new short[] { 0,1,2, 0,1,2, 0,1,2, 3,4,5, 0,3,0, 3,4,5, 6,7,4, 3,4,3, 6,7,4, 8,9,7, 4,5,4, 8,9,7, 10,5,9, 5,0,5, 10,5,9, 5,1,0, 0,1,0, 5,1,0, 4,11,1, 3,6,1, 4,11,1, 7,12,11, 4,7,6, 7,12,11, 9,0,12, 5,0,7, 9,0,12, 11,12,2, 6,7,2, 11,12,2, 2,1,11, 2,1,6, 2,1,11, 2,12,0, 2,7,0, 2,12,0, 3,6,4, 0,3,3, 3,6,4, 6,8,7, 3,4,4, 6,8,7, 8,10,9, 4,5,5, 8,10,9, 10,3,5, 5,0,0, 10,3,5, 5,4,1, 0,3,1, 5,4,1, 4,7,11, 3,4,6, 4,7,11, 7,9,12, 4,5,7, 7,9,12, 9,5,0, 5,0,0, 9,5,0 };
        }
    }
    public class Part2 extends VertexArray {
        public Part2() {
            type = 2;
            val = new short[] { 148,423, 161,420, 148,414, 148,509, 173,485, 148,489, 185,509, 148,483, 148,511, 123,485, 111,509, 148,418, 135,420 };
        }
    }
    public class Part1 extends VertexArray {
        public Part1() {
            type = 1;
            // Eight triples with components from -4 to 4. Shrinking this list below eight would
            // leave the middle value 7 in Triangles0 beyond its end.
            val = new short[] { 0,4,0, -4,0,1, 0,1,4, -4,0,0, 0,-4,1, 4,0,0, 0,-4,2, 4,0,1 };
        }
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // Entries 4 and 9 share 10061,24592 and differ in the first value (-477 against 585).
            val = new short[] { 34,12619,29610, -246,12289,29686, 8,12436,29939, 44,10557,23917, -477,10061,24592, 54,10586,24531, -507,9996,23854, 54,9737,24629, 44,9346,23727, 585,10061,24592, 596,9996,23854, 34,12085,29732, 315,12289,29686 };
        }
    }
}
