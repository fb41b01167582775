/*
 * Builds one mesh for the MeshModel base from three typed vertex arrays, one triangle array and
 * two scales, calling the base createArrays last. Part0's points come in pairs whose x values have
 * opposite signs, and its second triple, (277, 4028, 26836), is chelka_part1_1's first.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part2_1 extends MeshModel {
	public chelka_part2_1() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 299+0;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
			// The middle triples end with 3, 3, 3 twice, and 3 is the last index that Part1's four
			// triples allow.
			val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5,
					3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 3, 2, 6, 7, 5, 7, 6, 8, 3, 3, 3, 7, 6,
					8, 8, 9, 7, 3, 3, 3, 8, 9, 7 };
		}
	}

	public class Part2 extends VertexArray {
		public Part2() {
			super();
			type = 2;
			val = new short[] { 59, 512, 86, 512, 86, 490, 59, 490, 86, 469, 59, 469, 86, 448, 59, 448, 86, 426, 59, 426 };
		}
	}

	public class Part1 extends VertexArray {
		public Part1() {
			super();
			type = 1;
			val = new short[] { 0, -4, 0, -2, -3, 2, 0, -1, 4, 0, 0, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			val = new short[] { -277, 4028, 26836, 277, 4028, 26836, 245, 3742, 28424, -245, 4009, 28284, 348, 5961,
					29563, -348, 6061, 29588, 657, 8233, 29962, -657, 8332, 29990, 586, 10253, 29649, -1152, 10478, 29709 };
		}
	}
}
