/*
 * Builds one mesh by adding three vertex tables and one index table, setting containersScale to
 * 344 and textureScale to 754.717f, and then calling the base createArrays. Part0 has 11 rows of
 * three and Part2 has 11 pairs. Part1 has 9 rows, the most among the griva_part0 models shown.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part0_7 extends MeshModel {
	@Override
	public void createArrays() {		
		containers.add(new Part0()); 
		containers.add(new Part1()); 
		containers.add(new Part2()); 
		trianglesContainers.add(new Triangles0()); 

		containersScale = 344;
		textureScale = 754.717f;
		
		super.createArrays();
	}

	/**
	 * The valid indices here are 0 to 10. Rows 8 and 9 share -25 as their first value.
	 */
	public class Part0 extends MeshModel.VertexArray {

		public Part0() {
			super();
			type = 0;
			val = new short[] {
					 (short) -10987, (short) 15735, (short) 20301, 
					 (short) -6828, (short) 13756, (short) 22634, 
					 (short) -8025, (short) 14658, (short) 22312, 
					 (short) -7799, (short) 13701, (short) 21544, 
					 (short) -3937, (short) 13253, (short) 23037, 
					 (short) -3693, (short) 14214, (short) 23746, 
					 (short) -4402, (short) 7700, (short) 26878, 
					 (short) -4762, (short) 7810, (short) 28039, 
					 (short) -25, (short) 7285, (short) 28562, 
					 (short) -25, (short) 7636, (short) 29974, 
					 (short) -10963, (short) 15079, (short) 20133};
		}
	}

	/**
	 * The 9 rows here allow middle indices from 0 to 8, so Part0 indices 9 and 10 have no row of
	 * the same number in this table.
	 */
	public class Part1 extends MeshModel.VertexArray {

		public Part1() {
			super();
			type = 1;
			val = new short[] {
					 (short) -3, (short) -3, (short) 2, 
					 (short) -1, (short) -4, (short) 2, 
					 (short) -2, (short) -2, (short) 2, 
					 (short) -2, (short) -3, (short) 2, 
					 (short) -4, (short) -1, (short) 2, 
					 (short) -4, (short) -1, (short) 1, 
					 (short) -4, (short) -2, (short) 0, 
					 (short) -2, (short) -4, (short) 0, 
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
	 * For the first six groups, the middle row repeats the Part0 indices. In the last three groups
	 * it differs: 6, 8, 9 becomes 6, 8, 8, 9, 7, 6 becomes 8, 7, 6, and 10, 3, 1 becomes 3, 3, 1.
	 * This keeps every middle index below Part1's 9 rows.
	 */
	public class Triangles0 extends MeshModel.TriangleArray {

		public Triangles0() {
			super();
			val = new short[] {
					 0, 1, 2, 
					 0, 1, 2, 
					 0, 1, 2, 
					 3, 4, 5, 
					 3, 4, 5, 
					 3, 4, 5, 
					 1, 3, 5, 
					 1, 3, 5, 
					 1, 3, 5, 
					 2, 1, 5, 
					 2, 1, 5, 
					 2, 1, 5, 
					 4, 6, 7, 
					 4, 6, 7, 
					 4, 6, 7, 
					 7, 5, 4, 
					 7, 5, 4, 
					 7, 5, 4, 
					 6, 8, 9, 
					 6, 8, 8, 
					 6, 8, 9, 
					 9, 7, 6, 
					 8, 7, 6, 
					 9, 7, 6, 
					 10, 3, 1, 
					 3, 3, 1, 
					 10, 3, 1};
		}
	}

}
