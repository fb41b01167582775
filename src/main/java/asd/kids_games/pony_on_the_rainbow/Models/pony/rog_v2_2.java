/*
 * Hands MeshModel a fixed mesh built from three VertexArray parts and one TriangleArray, then sets
 * containersScale to 243 and textureScale. It calls the superclass createArrays after all of these
 * assignments, so the parts and scales exist before that call.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class rog_v2_2 extends MeshModel{
    public rog_v2_2() {
        super();
    }
    @Override
    public void createArrays() {

        containers.add(new Part0());

        containers.add(new Part1());

        containers.add(new Part2());

        trianglesContainers.add(new Triangles0());

        containersScale = 243.0f;
        textureScale = 517.015f;

        super.createArrays();
    }

    public class Triangles0 extends TriangleArray {
        public Triangles0() {

            // Twenty groups of nine. The first three values equal the last three and stay within
            // 0..12, matching the 13 entries of Part0 and Part2. The middle three reach 9,
            // matching the ten triples in Part1; for example 7,12,11, 5,9,8, 7,12,11.
            val = new short[] { 0,1,2, 0,1,2, 0,1,2, 3,4,5, 0,3,0, 3,4,5, 6,7,4, 4,5,3, 6,7,4, 8,9,7, 5,6,5, 8,9,7, 10,5,9, 7,0,6, 10,5,9, 5,1,0, 0,1,0, 5,1,0, 4,11,1, 3,8,1, 4,11,1, 7,12,11, 5,9,8, 7,12,11, 9,0,12, 6,0,9, 9,0,12, 11,12,2, 8,9,2, 11,12,2, 2,1,11, 2,1,8, 2,1,11, 2,12,0, 2,9,0, 2,12,0, 3,6,4, 0,4,3, 3,6,4, 6,8,7, 4,5,5, 6,8,7, 8,10,9, 5,7,6, 8,10,9, 10,3,5, 7,0,0, 10,3,5, 5,4,1, 0,3,1, 5,4,1, 4,7,11, 3,5,8, 4,7,11, 7,9,12, 5,6,9, 7,9,12, 9,5,0, 6,0,0, 9,5,0 };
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
            // Ten triples, one more than rog_v2_1's Part1; the extra triple is 4,-1,0, at position
            // 7.
            val = new short[] { 0,4,0, -4,0,1, 0,0,4, -4,0,0, -4,-1,0, 0,-4,0, 4,0,0, 4,-1,0, 0,-4,1, 4,0,1 };
        }
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // Thirteen triples, staying below the short limit with a largest value of 29955.
            val = new short[] { 31,9401,29688, -228,9088,29701, 7,9189,29955, 41,7961,24320, -440,7393,24876, 50,7881,24910, -469,7462,24168, 50,7092,24854, 41,6894,23942, 541,7393,24876, 551,7462,24168, 31,8895,29708, 291,9088,29701 };
        }
    }
}
