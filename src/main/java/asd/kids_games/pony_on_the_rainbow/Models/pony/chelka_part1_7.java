/*
 * Registers one mesh with the MeshModel base: Part0, Part1 and Part2 added in type order, then
 * Triangles0, then containersScale (288 + 24, folded to 312) and textureScale, before the base
 * createArrays runs. Its triangle list matches chelka_part1_6's.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part1_7 extends MeshModel {
	public chelka_part1_7() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 288 + 24;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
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
			val = new short[] { 0, -4, 0, 0, -4, 1, 2, -3, 2, 2, 0, 4, 1, 0, 4, 0, 1, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			// The second triple, (869, 7053, 27651), is the first triple of chelka_part0_7, which
			// uses the same 312 scale. The last two triples differ in x but nearly match in y and
			// z.
			val = new short[] { 289, 7053, 27651, 869, 7053, 27651, 769, 7361, 29130, 256, 7121, 29333, 1089, 9655,
					29589, 363, 9638, 29993, 2059, 12060, 29484, 686, 12042, 29886, 2663, 14029, 29111, 611, 14030,
					29111 };
		}
	}
}
