/*
 * Builds one mesh from three vertex tables and one index table, sets both scales, and then runs
 * the base createArrays. Part0 has 11 rows of three, Part1 has 8 rows of three, and Part2 has 11
 * pairs. Triangles0 reads in nine groups of nine: three indices into Part0, three into Part1, then
 * three into Part2.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part0_1 extends MeshModel {
	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		// Both scales are assigned after the adds and before super.createArrays(), and they equal
		// those of griva_part0_2.
		containersScale = 340f;
		textureScale = 754.717f;
		super.createArrays();
	}

	public class Part0 extends MeshModel.VertexArray {

		public Part0() {
			super();
			type = 0;
			val = new short[] { (short) -11573, (short) 10099, (short) 23489, (short) -7058, (short) 10092,
					(short) 24668, (short) -8397, (short) 10223, (short) 24787, (short) -8051, (short) 9893,
					(short) 23680, (short) -3827, (short) 11543, (short) 24381, (short) -3608, (short) 12318,
					(short) 25286, (short) -4361, (short) 5287, (short) 26924, (short) -4737, (short) 5045,
					(short) 28046, (short) -24, (short) 4526, (short) 28490, (short) -24, (short) 4561,
					(short) 29927, (short) -11434, (short) 9651, (short) 23043

			};
		}
	}

	public class Part1 extends MeshModel.VertexArray {

		public Part1() {
			super();
			type = 1;
			val = new short[] { (short) 0, (short) -4, (short) 1, (short) 1, (short) -4, (short) 1, (short) 0,
					(short) -4, (short) 2, (short) -2, (short) -3, (short) 2, (short) -3, (short) -2, (short) 1,
					(short) -4, (short) -2, (short) 0, (short) -2, (short) -4, (short) 0, (short) 0, (short) -4,
					(short) 0

			};
		}
	}

	public class Part2 extends MeshModel.VertexArray {

		public Part2() {
			super();
			type = 2;
			// These 22 values, read as 11 pairs, are identical in every griva_part0 model shown.
			val = new short[] { (short) 1, (short) 496, (short) 40, (short) 500, (short) 40, (short) 491,
					(short) 40, (short) 512, (short) 79, (short) 512, (short) 79, (short) 491, (short) 119,
					(short) 512, (short) 119, (short) 491, (short) 158, (short) 512, (short) 158, (short) 491,
					(short) 1, (short) 506

			};
		}
	}

	/**
	 * All nine groups repeat their first three indices as their last three, so Part0 row n goes
	 * with Part2 pair n. The middle indices stay between 0 and 7, within Part1's 8 rows. For
	 * example, the last group 10, 3, 1 / 0, 0, 1 / 10, 3, 1 joins Part0 rows 10, 3 and 1.
	 */
	public class Triangles0 extends MeshModel.TriangleArray {

		public Triangles0() {
			super();
			val = new short[] { 0, 1, 2, 0, 1, 2, 0, 1, 2, 3, 4, 5, 0, 3, 4, 3, 4, 5, 1, 3, 5, 1, 0, 4, 1, 3, 5, 2,
					1, 5, 2, 1, 4, 2, 1, 5, 4, 6, 7, 3, 5, 6, 4, 6, 7, 7, 5, 4, 6, 4, 3, 7, 5, 4, 6, 8, 9, 5, 7, 7,
					6, 8, 9, 9, 7, 6, 7, 6, 5, 9, 7, 6, 10, 3, 1, 0, 0, 1, 10, 3, 1, };
		}
	}

}
