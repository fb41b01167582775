/*
 * Builds one mesh by adding three vertex tables and one index table, setting containersScale to
 * 389 and textureScale to 754.717f, and calling the base createArrays last. Part0 has 11 rows of
 * three and Part2 has 11 pairs. Part1 has 7 rows of three. Triangles0 joins them in nine groups of
 * nine indices.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part0_5 extends MeshModel {
	@Override
	public void createArrays() {		
		containers.add(new Part0()); 
		containers.add(new Part1()); 
		containers.add(new Part2()); 
		trianglesContainers.add(new Triangles0()); 

		containersScale = 389;
		textureScale = 754.717f;
		
		super.createArrays();
	}

	/**
	 * Valid indices here run from 0 to 10, and Triangles0 uses all eleven. Row 10 appears only in
	 * the final group 10, 3, 1.
	 */
	public class Part0 extends MeshModel.VertexArray {

		public Part0() {
			super();
			type = 0;
			val = new short[] {
					 (short) -2146, (short) 18806, (short) 8216, 
					 (short) -3281, (short) 17024, (short) 16946, 
					 (short) -2675, (short) 17713, (short) 14624, 
					 (short) -3449, (short) 17166, (short) 14610, 
					 (short) -4872, (short) 17070, (short) 21811, 
					 (short) -4470, (short) 18262, (short) 22240, 
					 (short) -4946, (short) 12143, (short) 27155, 
					 (short) -5245, (short) 13009, (short) 28188, 
					 (short) -28, (short) 12096, (short) 28511, 
					 (short) -28, (short) 12812, (short) 29992, 
					 (short) -2589, (short) 18866, (short) 8242};
		}
	}

	/**
	 * With 7 rows, the middle indices in Triangles0 must stay between 0 and 6. The largest one
	 * used is 6, in the groups 6, 8, 9 and 9, 7, 6.
	 */
	public class Part1 extends MeshModel.VertexArray {

		public Part1() {
			super();
			type = 1;
			val = new short[] {
					 (short) -3, (short) 3, (short) 0, 
					 (short) -1, (short) 4, (short) -1, 
					 (short) -4, (short) 1, (short) 0, 
					 (short) -4, (short) -2, (short) 0, 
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
	 * The Part0 and Part2 rows are the same as in every griva_part0 model shown. Only the middle
	 * rows change. For example, the group 6, 8, 9 / 3, 5, 6 / 6, 8, 9 takes Part1 rows 3, 5 and 6,
	 * which include this table's last row.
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
					 3, 5, 6, 
					 6, 8, 9, 
					 9, 7, 6, 
					 6, 4, 3, 
					 9, 7, 6, 
					 10, 3, 1, 
					 0, 0, 1, 
					 10, 3, 1};
		}
	}

}
