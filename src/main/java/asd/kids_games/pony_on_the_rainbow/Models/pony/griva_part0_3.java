/*
 * Builds one mesh by adding three vertex tables and one index table, setting containersScale to
 * 367 and textureScale to 754.717f, and then calling the base createArrays. Part0 has 11 rows of
 * three and Part2 has 11 pairs. Part1 has only 5 rows, the fewest among the griva_part0 models
 * shown.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part0_3 extends MeshModel {
	@Override
	public void createArrays() {		
		containers.add(new Part0()); 
		containers.add(new Part1()); 
		containers.add(new Part2()); 
		trianglesContainers.add(new Triangles0()); 

		containersScale = 367;
		textureScale = 754.717f;
		
		// The base method is called only after all four tables are added and both scales are
		// assigned.
		super.createArrays();
	}

	public class Part0 extends MeshModel.VertexArray {

		public Part0() {
			super();
			type = 0;
			val = new short[] {
					 (short) -9639, (short) 5891, (short) 12689, 
					 (short) -7658, (short) 9389, (short) 18825, 
					 (short) -8252, (short) 8866, (short) 16889, 
					 (short) -8084, (short) 7820, (short) 17656, 
					 (short) -6829, (short) 11820, (short) 23061, 
					 (short) -6820, (short) 13175, (short) 23161, 
					 (short) -4736, (short) 9161, (short) 27107, 
					 (short) -5252, (short) 9492, (short) 28257, 
					 (short) -26, (short) 9258, (short) 28407, 
					 (short) -26, (short) 9449, (short) 29948, 
					 (short) -9739, (short) 5427, (short) 13236};
		}

	}

	/**
	 * With 5 rows, the middle indices of a group can only run from 0 to 4. Triangles0 stays inside
	 * that range, reaching 4 in the groups 6, 8, 9 and 9, 7, 6.
	 */
	public class Part1 extends MeshModel.VertexArray {

		public Part1() {
			super();
			type = 1;
			val = new short[] {
					 (short) -4, (short) 0, (short) 0, 
					 (short) -4, (short) 0, (short) 1, 
					 (short) -2, (short) -4, (short) 0, 
					 (short) -1, (short) -4, (short) 1, 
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
	 * Each group of nine is written as three rows. The first row indexes Part0, the second Part1
	 * and the third Part2, and the first and third rows always match. In the group 4, 6, 7 / 0, 2,
	 * 3 / 4, 6, 7, Part0 rows 4, 6 and 7 take Part1 rows 0, 2 and 3 and Part2 pairs 4, 6 and 7.
	 */
	public class Triangles0 extends MeshModel.TriangleArray {

		public Triangles0() {
			super();
			val = new short[] {
					 0, 1, 2, 
					 0, 0, 0, 
					 0, 1, 2, 
					 3, 4, 5, 
					 1, 0, 0, 
					 3, 4, 5, 
					 1, 3, 5, 
					 0, 1, 0, 
					 1, 3, 5, 
					 2, 1, 5, 
					 0, 0, 0, 
					 2, 1, 5, 
					 4, 6, 7, 
					 0, 2, 3, 
					 4, 6, 7, 
					 7, 5, 4, 
					 3, 0, 0, 
					 7, 5, 4, 
					 6, 8, 9, 
					 2, 4, 4, 
					 6, 8, 9, 
					 9, 7, 6, 
					 4, 3, 2, 
					 9, 7, 6, 
					 10, 3, 1, 
					 1, 1, 0, 
					 10, 3, 1};
		}
	}

}
