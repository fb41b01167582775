/*
 * Hands MeshModel a fixed mesh. createArrays adds three VertexArray parts, whose types 0, 1 and 2
 * follow the add order, and one TriangleArray. It sets containersScale to 280 and textureScale,
 * and calls the superclass createArrays only after those assignments, so that call finds
 * everything in place.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class rog_v2_6 extends MeshModel{
    public rog_v2_6() {
        super();
    }
    @Override
    public void createArrays() {

        containers.add(new Part0());

        containers.add(new Part1());

        containers.add(new Part2());

        trianglesContainers.add(new Triangles0());

        containersScale = 280.0f;
        textureScale = 517.015f;

        super.createArrays();
    }

    public class Triangles0 extends TriangleArray {
        public Triangles0() {

            // Twenty groups of nine, with the first three values repeated as the last three,
            // within 0..12 to match the 13 entries of Part0 and Part2. The middle three reach 8,
            // matching Part1's nine triples; for example 9,0,12, 6,0,8, 9,0,12.
            val = new short[] { 0,1,2, 0,1,2, 0,1,2, 3,4,5, 3,4,3, 3,4,5, 6,7,4, 4,5,4, 6,7,4, 8,9,7, 5,6,5, 8,9,7, 10,5,9, 6,3,6, 10,5,9, 5,1,0, 3,1,0, 5,1,0, 4,11,1, 4,7,1, 4,11,1, 7,12,11, 5,8,7, 7,12,11, 9,0,12, 6,0,8, 9,0,12, 11,12,2, 7,8,2, 11,12,2, 2,1,11, 2,1,7, 2,1,11, 2,12,0, 2,8,0, 2,12,0, 3,6,4, 3,4,4, 3,6,4, 6,8,7, 4,5,5, 6,8,7, 8,10,9, 5,6,6, 8,10,9, 10,3,5, 6,3,3, 10,3,5, 5,4,1, 3,4,1, 5,4,1, 4,7,11, 4,5,7, 4,7,11, 7,9,12, 5,6,8, 7,9,12, 9,5,0, 6,3,0, 9,5,0 };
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
            // Nine triples with components from -4 to 4. Compared with rog_v2_5, the triple 0,-4,1
            // is absent, which leaves nine.
            val = new short[] { 0,4,0, -4,0,1, 0,2,4, 0,4,-1, -4,0,0, 0,-4,2, 4,0,0, 0,-3,3, 4,0,1 };
        }
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // Thirteen triples; entries 6 and 10 share 12903,24098 and differ in the first value
            // (-540 against 635).
            val = new short[] { 36,16567,29555, -262,16262,29748, 8,16479,29958, 47,13489,23963, -508,13220,24761, 57,13726,24514, -540,12903,24098, 57,12907,24913, 47,12205,24200, 623,13220,24761, 635,12903,24098, 36,16074,29866, 335,16262,29748 };
        }
    }
}
