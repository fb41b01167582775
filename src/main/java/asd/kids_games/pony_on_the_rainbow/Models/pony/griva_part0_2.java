/*
 * Builds one mesh the same way as griva_part0_1, with the same index pattern into Part0 and the
 * same Part2 and scales. What differs is the Part0 positions and the Part1 rows. createArrays adds
 * the three vertex tables and Triangles0, sets the scales, and then calls the base createArrays.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part0_2 extends MeshModel {
	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 340f;
		textureScale = 754.717f;
		super.createArrays();
	}

	public class Part0 extends MeshModel.VertexArray {

		public Part0() {
			super();
			type = 0;
			val = new short[] { (short) -7945, (short) -5620, (short) 21227, (short) -7108, (short) 1879,
					(short) 23304, (short) -7605, (short) -344, (short) 22971, (short) -6905, (short) 227,
					(short) 22405, (short) -6619, (short) 7832, (short) 23319, (short) -6791, (short) 8905,
					(short) 23440, (short) -4097, (short) 8131, (short) 28217, (short) -4482, (short) 8013,
					(short) 29355, (short) -24, (short) 7009, (short) 28517, (short) -24, (short) 6919,
					(short) 29952, (short) -7528, (short) -5396, (short) 21200

			};
		}
	}

	/**
	 * Like the other griva_part0 models, this table has 8 rows, so the middle indices in
	 * Triangles0 may run from 0 to 7.
	 */
	public class Part1 extends MeshModel.VertexArray {

		public Part1() {
			super();
			type = 1;
			val = new short[] { (short) 3, (short) -1, (short) 2, (short) 1, (short) -1, (short) 4, (short) 4,
					(short) -1, (short) 1, (short) -1, (short) -1, (short) 4, (short) -4, (short) -1, (short) 1,
					(short) 0, (short) -4, (short) 0, (short) -1, (short) -4, (short) 0, (short) 4, (short) -1,
					(short) 2

			};
		}
	}

	public class Part2 extends MeshModel.VertexArray {

		public Part2() {
			super();
			type = 2;
			val = new short[] { (short) 1, (short) 496, (short) 40, (short) 500, (short) 40, (short) 491,
					(short) 40, (short) 512, (short) 79, (short) 512, (short) 79, (short) 491, (short) 119,
					(short) 512, (short) 119, (short) 491, (short) 158, (short) 512, (short) 158, (short) 491,
					(short) 1, (short) 506

			};
		}
	}

	/**
	 * The first and last three indices of every group are equal and match those of griva_part0_1.
	 * Only the middle three differ. For example, the final group 10, 3, 1 / 7, 2, 1 / 10, 3, 1
	 * takes Part1 rows 7, 2 and 1, where griva_part0_1 takes 0, 0 and 1.
	 */
	public class Triangles0 extends MeshModel.TriangleArray {

		public Triangles0() {
			super();
			val = new short[] { 0, 1, 2, 0, 1, 0, 0, 1, 2, 3, 4, 5, 2, 3, 4, 3, 4, 5, 1, 3, 5, 1, 2, 4, 1, 3, 5,
					2, 1, 5, 0, 1, 4, 2, 1, 5, 4, 6, 7, 3, 5, 5, 4, 6, 7, 7, 5, 4, 5, 4, 3, 7, 5, 4, 6, 8, 9, 5, 6, 6,
					6, 8, 9, 9, 7, 6, 6, 5, 5, 9, 7, 6, 10, 3, 1, 7, 2, 1, 10, 3, 1, };
		}
	}
}
