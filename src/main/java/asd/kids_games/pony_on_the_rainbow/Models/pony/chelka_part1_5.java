/*
 * Hands the MeshModel base one mesh: Part0, Part1 and Part2, tagged with types 0 to 2 in the order
 * added, then one triangle array, then containersScale 357 and textureScale, with the base
 * createArrays called last. Part1 holds six small signed triples.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part1_5 extends MeshModel {
	public chelka_part1_5() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 289 + 68;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
			// The middle triples begin 0, 1, 2 and never exceed 5, the last index of Part1's six
			// triples. The outer triples of each group repeat and span 0 to 9, matching the ten
			// entries of Part0 and Part2.
			val = new short[] { 0, 1, 2, 0, 1, 2, 0, 1, 2, 2, 3, 0, 2, 2, 0, 2, 3, 0, 3, 2, 4, 2, 2, 3, 3, 2, 4, 4, 5,
					3, 3, 3, 2, 4, 5, 3, 5, 4, 6, 3, 3, 4, 5, 4, 6, 6, 7, 5, 4, 4, 3, 6, 7, 5, 7, 6, 8, 4, 4, 5, 7, 6,
					8, 8, 9, 7, 5, 5, 4, 8, 9, 7 };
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
			val = new short[] { 0, -4, 1, 0, -4, 2, 2, -2, 3, 2, 0, 4, 1, 1, 4, 0, 2, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			val = new short[] { 331, 12004, 27953, 995, 12004, 27953, 880, 12697, 29536, 293, 12476, 29820, 1246,
					15374, 29509, 415, 15450, 29966, 2356, 18042, 28826, 785, 18117, 29280, 3047, 20159, 27944, 700,
					20160, 27944 };
		}
	}
}
