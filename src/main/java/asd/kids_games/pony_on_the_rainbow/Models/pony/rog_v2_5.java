/*
 * Gives MeshModel one fixed mesh. createArrays adds Part0, Part1 and Part2, typed 0, 1 and 2 in
 * add order, and Triangles0, then sets containersScale to 292 and textureScale. It ends with the
 * superclass createArrays call, so the arrays and scales are assigned before that call runs.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class rog_v2_5 extends MeshModel{
    public rog_v2_5() {
        super();
    }
    @Override
    public void createArrays() {

        containers.add(new Part0());

        containers.add(new Part1());

        containers.add(new Part2());

        trianglesContainers.add(new Triangles0());

        containersScale = 292.0f;
        textureScale = 517.015f;

        super.createArrays();
    }

    public class Triangles0 extends TriangleArray {
        public Triangles0() {

            // Twenty groups of nine. The first three values equal the last three and stay within
            // 0..12, matching the 13 entries of Part0 and Part2. The middle three reach 9,
            // matching Part1's ten triples; for example 2,1,11, 2,1,8, 2,1,11.
            val = new short[] { 0,1,2, 0,1,2, 0,1,2, 3,4,5, 3,4,3, 3,4,5, 6,7,4, 4,5,4, 6,7,4, 8,9,7, 6,7,5, 8,9,7, 10,5,9, 7,3,7, 10,5,9, 5,1,0, 3,1,0, 5,1,0, 4,11,1, 4,8,1, 4,11,1, 7,12,11, 5,9,8, 7,12,11, 9,0,12, 7,0,9, 9,0,12, 11,12,2, 8,9,2, 11,12,2, 2,1,11, 2,1,8, 2,1,11, 2,12,0, 2,9,0, 2,12,0, 3,6,4, 3,4,4, 3,6,4, 6,8,7, 4,6,5, 6,8,7, 8,10,9, 6,7,7, 8,10,9, 10,3,5, 7,3,3, 10,3,5, 5,4,1, 3,4,1, 5,4,1, 4,7,11, 4,5,8, 4,7,11, 7,9,12, 5,7,9, 7,9,12, 9,5,0, 7,3,0, 9,5,0 };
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
            // Ten triples with components from -4 to 4. The middle values of Triangles0 go up to
            // 9, so all ten entries are needed.
            val = new short[] { 0,4,0, -4,0,1, 0,2,4, 0,4,-1, -4,0,0, 0,-4,1, 0,-4,2, 4,0,0, 0,-3,3, 4,0,1 };
        }
    }
    public class Part0 extends VertexArray {
        public Part0() {
            type = 0;
            // Entries 4 and 9 share 14170,24494 and differ in the first value (-529 against 650);
            // the largest value is 29934.
            val = new short[] { 37,17644,29515, -274,17324,29713, 9,17548,29934, 49,14461,23663, -529,14170,24494, 60,14701,24242, -563,13848,23797, 60,13843,24649, 49,13119,23895, 650,14170,24494, 662,13848,23797, 37,17126,29834, 350,17324,29713 };
        }
    }
}
