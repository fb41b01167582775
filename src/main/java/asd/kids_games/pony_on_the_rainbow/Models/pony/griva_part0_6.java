/*
 * Builds one mesh from three vertex tables and one index table, sets containersScale to 366 and
 * textureScale to 754.717f, and then calls the base createArrays. Part0 has 11 rows of three and
 * Part2 has 11 pairs, matching each other row for row. Part1 has 6 rows. Triangles0 connects them
 * in nine groups of nine.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part0_6 extends MeshModel {
	@Override
	public void createArrays() {		
		containers.add(new Part0()); 
		containers.add(new Part1()); 
		containers.add(new Part2()); 
		trianglesContainers.add(new Triangles0()); 

		containersScale = 366;
		textureScale = 754.717f;
		
		super.createArrays();
	}

	/**
	 * Rows 8 and 9 share -26 as their first value. Triangles0 reaches these rows through the
	 * groups 6, 8, 9 and 9, 7, 6.
	 */
	public class Part0 extends MeshModel.VertexArray {

		public Part0() {
			super();
			type = 0;
			val = new short[] {
					 (short) -7211, (short) 21545, (short) 11429, 
					 (short) -5257, (short) 17764, (short) 18113, 
					 (short) -5656, (short) 19264, (short) 16314, 
					 (short) -5967, (short) 18006, (short) 16358, 
					 (short) -4339, (short) 15714, (short) 21769, 
					 (short) -4020, (short) 16858, (short) 22244, 
					 (short) -4660, (short) 10947, (short) 26897, 
					 (short) -4989, (short) 11554, (short) 27998, 
					 (short) -26, (short) 10857, (short) 28566, 
					 (short) -26, (short) 11546, (short) 29952, 
					 (short) -7504, (short) 21053, (short) 11643};
		}
	}

	/**
	 * These 6 rows limit the middle indices in Triangles0 to 0 to 5. The largest used is 5, in the
	 * groups 6, 8, 9 and 9, 7, 6.
	 */
	public class Part1 extends MeshModel.VertexArray {

		public Part1() {
			super();
			type = 1;
			val = new short[] {
					 (short) -4, (short) 0, (short) 1, 
					 (short) -4, (short) 2, (short) 0, 
					 (short) -4, (short) 0, (short) 0, 
					 (short) -4, (short) -2, (short) 0, 
					 (short) -2, (short) -3, (short) 1, 
					 (short) 0, (short) -4, (short) 1};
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
	 * The middle rows here match griva_part0_5 everywhere except in the groups 6, 8, 9 and 9, 7,
	 * 6. There, the middles 3, 5, 5 and 5, 4, 3 stay within this model's 6 Part1 rows, where
	 * griva_part0_5 uses 3, 5, 6 and 6, 4, 3.
	 */
	public class Triangles0 extends MeshModel.TriangleArray {

		public Triangles0() {
			super();
			val = new short[] {
					 0, 1, 2, 
					 0, 1, 0, 
					 0, 1, 2, 
					 3, 4, 5, 
					 0, 2, 2, 
					 3, 4, 5, 
					 1, 3, 5, 
					 1, 0, 2, 
					 1, 3, 5, 
					 2, 1, 5, 
					 0, 1, 2, 
					 2, 1, 5, 
					 4, 6, 7, 
					 2, 3, 4, 
					 4, 6, 7, 
					 7, 5, 4, 
					 4, 2, 2, 
					 7, 5, 4, 
					 6, 8, 9, 
					 3, 5, 5, 
					 6, 8, 9, 
					 9, 7, 6, 
					 5, 4, 3, 
					 9, 7, 6, 
					 10, 3, 1, 
					 0, 0, 1, 
					 10, 3, 1};
		}
	}

}
