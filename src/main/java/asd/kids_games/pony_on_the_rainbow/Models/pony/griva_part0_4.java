/*
 * Builds one mesh from three vertex tables and one index table, sets containersScale to 402 and
 * textureScale to 754.717f, and then calls the base createArrays. Part0 holds 11 rows of three,
 * Part1 8 rows, and Part2 11 pairs. Triangles0 links them in nine groups of nine indices.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part0_4 extends MeshModel {
	@Override
	public void createArrays() {		
		containers.add(new Part0()); 
		containers.add(new Part1()); 
		containers.add(new Part2()); 
		trianglesContainers.add(new Triangles0()); 

		containersScale = 402;
		textureScale = 754.717f;
		
		super.createArrays();
	}

	/**
	 * Rows 8 and 9 both have -29 as their first value. Row 10 is referenced only by the last group
	 * of Triangles0.
	 */
	public class Part0 extends MeshModel.VertexArray {

		public Part0() {
			super();
			type = 0;
			val = new short[] {
					 (short) -825, (short) 15163, (short) 9114, 
					 (short) -3007, (short) 15473, (short) 17632, 
					 (short) -2093, (short) 15438, (short) 15459, 
					 (short) -2943, (short) 15316, (short) 15207, 
					 (short) -5437, (short) 17380, (short) 22109, 
					 (short) -5013, (short) 18578, (short) 22503, 
					 (short) -5155, (short) 12195, (short) 27445, 
					 (short) -5489, (short) 13137, (short) 28464, 
					 (short) -29, (short) 12396, (short) 28365, 
					 (short) -29, (short) 13017, (short) 29948, 
					 (short) -1257, (short) 15461, (short) 8968};
		}

	}

	/**
	 * These 8 rows set the middle-index range of Triangles0 to 0 to 7, and the highest middle
	 * index used there is 7.
	 */
	public class Part1 extends MeshModel.VertexArray {

		public Part1() {
			super();
			type = 1;
			val = new short[] {
					 (short) 0, (short) 4, (short) 0, 
					 (short) 0, (short) 4, (short) -2, 
					 (short) -1, (short) 4, (short) 0, 
					 (short) -4, (short) 1, (short) 0, 
					 (short) -3, (short) -2, (short) 1, 
					 (short) -3, (short) -3, (short) 1, 
					 (short) 0, (short) -4, (short) 1, 
					 (short) 0, (short) -4, (short) 2};
		}
	}

	public class Part2 extends MeshModel.VertexArray {
		public Part2() {
			super();
			type = 2;
			val = new short[] {
					 (short) 1, (short) 496, (short) 40, 
					 (short) 500, (short) 40, (short) 491, 
					 (short) 40, (short) 512, (short) 79, 
					 (short) 512, (short) 79, (short) 491, 
					 (short) 119, (short) 512, (short) 119, 
					 (short) 491, (short) 158, (short) 512, 
					 (short) 158, (short) 491, (short) 1, 
					 (short) 506};
		}

	}

	/**
	 * The Part0 and Part2 triples are the same as in the other griva_part0 models, and the first
	 * and third rows of each group always match. For example, the group 7, 5, 4 / 5, 3, 3 / 7, 5,
	 * 4 uses Part1 row 3 twice and row 5 once.
	 */
	public class Triangles0 extends MeshModel.TriangleArray {

		public Triangles0() {
			super();
			val = new short[] {
					 0, 1, 2, 
					 0, 1, 0, 
					 0, 1, 2, 
					 3, 4, 5, 
					 2, 3, 3, 
					 3, 4, 5, 
					 1, 3, 5, 
					 1, 2, 3, 
					 1, 3, 5, 
					 2, 1, 5, 
					 0, 1, 3, 
					 2, 1, 5, 
					 4, 6, 7, 
					 3, 4, 5, 
					 4, 6, 7, 
					 7, 5, 4, 
					 5, 3, 3, 
					 7, 5, 4, 
					 6, 8, 9, 
					 4, 6, 7, 
					 6, 8, 9, 
					 9, 7, 6, 
					 7, 5, 4, 
					 9, 7, 6, 
					 10, 3, 1, 
					 2, 2, 1, 
					 10, 3, 1};
		}
	}

}
