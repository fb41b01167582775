/*
 * Supplies the MeshModel base with one mesh: Part0, Part1 and Part2 in type order, then
 * Triangles0, then containersScale 295 and textureScale, with the base createArrays run after all
 * are set. Part0's second triple, (274, 5975, 26521), is chelka_part1_2's first, and the two files
 * share the 295 scale.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part2_2 extends MeshModel {
	public chelka_part2_2() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 295+0;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
			val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 2, 0, 2, 3, 0, 3, 2, 4, 2, 1, 3, 3, 2, 4, 4, 5,
					3, 3, 3, 2, 4, 5, 3, 5, 4, 6, 3, 3, 4, 5, 4, 6, 6, 7, 5, 4, 4, 3, 6, 7, 5, 7, 6, 8, 4, 4, 4, 7, 6,
					8, 8, 9, 7, 4, 4, 4, 8, 9, 7 };
		}
	}

	public class Part2 extends VertexArray {
		public Part2() {
			super();
			type = 2;
			// Part2 spans x 59 to 86. Its right column, x 86, is the left column of the pairs in
			// the chelka_part1 files.
			val = new short[] { 59, 512, 86, 512, 86, 490, 59, 490, 86, 469, 59, 469, 86, 448, 59, 448, 86, 426, 59, 426 };
		}
	}

	public class Part1 extends VertexArray {
		public Part1() {
			super();
			type = 1;
			val = new short[] { 0, -4, -1, -2, -3, 1, -2, -3, 2, 0, -2, 4, 0, 0, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			val = new short[] { -274, 5975, 26521, 274, 5975, 26521, 242, 5557, 28057, -242, 5832, 27941, 343, 7640,
					29367, -343, 7770, 29402, 649, 9838, 29954, -649, 9968, 29992, 578, 11851, 29820, -1137, 12067, 29899 };
		}
	}
}
