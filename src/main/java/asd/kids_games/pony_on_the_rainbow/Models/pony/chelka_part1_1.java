/*
 * Registers a ten-point strip with the MeshModel base: three typed vertex arrays in type order 0,
 * 1, 2, one triangle list and two scales, after which the base createArrays runs. Part0's first
 * triple, (277, 4028, 26836), reappears as the second triple of chelka_part2_1, so the two strips
 * share that point.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part1_1 extends MeshModel {
	public chelka_part1_1() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		// The int sum folds to 299 at compile time, the same value chelka_part2_1 uses.
		containersScale = 288 + 11;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
			val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 2, 0, 2, 3, 0, 3, 2, 4, 2, 1, 3, 3, 2, 4, 4, 5,
					3, 3, 4, 2, 4, 5, 3, 5, 4, 6, 4, 3, 5, 5, 4, 6, 6, 7, 5, 5, 5, 4, 6, 7, 5, 7, 6, 8, 5, 5, 6, 7, 6,
					8, 8, 9, 7, 6, 6, 5, 8, 9, 7 };
		}
	}

	public class Part2 extends VertexArray {
		public Part2() {
			super();
			type = 2;
			val = new short[] { 86, 512, 113, 512, 113, 490, 86, 490, 113, 469, 86, 469, 113, 448, 86, 448, 113, 426,
					86, 426 };
		}
	}

	public class Part1 extends VertexArray {
		public Part1() {
			super();
			type = 1;
			val = new short[] { 0, -4, 0, 2, -3, 2, 2, -3, 1, 2, -1, 3, 2, -1, 4, 1, 0, 4, 0, 0, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			val = new short[] { 277, 4028, 26836, 833, 4028, 26836, 737, 4009, 28284, 245, 3742, 28424, 1044, 6061,
					29189, 348, 5961, 29563, 1973, 8333, 29589, 657, 8233, 29962, 2552, 10252, 29649, 586, 10253,
					29649 };
		}
	}
}
