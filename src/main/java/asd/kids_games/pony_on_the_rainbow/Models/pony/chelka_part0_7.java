/*
 * Fills the MeshModel base's lists with one mesh, then sets containersScale to 312 and sets
 * textureScale before handing off to the base createArrays, which runs last. Part0 gives ten
 * triples, Part1 seven small signed triples and Part2 ten pairs. Each Part sets its type to match
 * its place in containers.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part0_7 extends MeshModel {
	public chelka_part0_7() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 312;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
			// Each run of nine repeats its first triple as its last, drawing on indices 0 to 9.
			// The middle triple reaches 6, the last index of Part1's seven entries.
			val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 2, 0, 2, 3, 0, 3, 2, 4, 2, 1, 3, 3, 2, 4, 4, 5,
					3, 3, 3, 2, 4, 5, 3, 5, 4, 6, 3, 3, 4, 5, 4, 6, 6, 7, 5, 4, 5, 3, 6, 7, 5, 7, 6, 8, 5, 4, 5, 7, 6,
					8, 8, 9, 7, 5, 6, 5, 8, 9, 7 };
		}
	}

	public class Part2 extends VertexArray {
		public Part2() {
			super();
			type = 2;
			val = new short[] { 113, 512, 140, 512, 140, 490, 113, 490, 140, 469, 113, 469, 140, 448, 113, 448, 140,
					426, 113, 426 };
		}
	}

	public class Part1 extends VertexArray {
		public Part1() {
			super();
			type = 1;
			val = new short[] { 0, -4, 0, -2, -3, 3, -2, -2, 3, -2, 0, 4, -1, 2, 4, 0, 1, 4, 0, 0, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			val = new short[] { 869, 7053, 27651, 1449, 7053, 27651, 1283, 7121, 29333, 769, 7361, 29130, 1815, 9638,
					29993, 1089, 9655, 29589, 3432, 12042, 29886, 2059, 12060, 29484, 4169, 13465, 29086, 2663, 14029,
					29111 };
		}
	}
}
