/*
 * Builds another strip for the MeshModel base. It adds Part0, Part1 and Part2 in type order, then
 * Triangles0, then the two scales, and calls the base createArrays last. Part0 has ten triples,
 * Part1 seven small triples, and Part2 ten pairs spanning x 86 to 113.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part1_2 extends MeshModel {
	public chelka_part1_2() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 288 + 7;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
			val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 2, 0, 2, 3, 0, 3, 2, 4, 2, 1, 3, 3, 2, 4, 4, 5,
					3, 3, 3, 2, 4, 5, 3, 5, 4, 6, 3, 3, 4, 5, 4, 6, 6, 7, 5, 4, 5, 3, 6, 7, 5, 7, 6, 8, 5, 4, 6, 7, 6,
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
			val = new short[] { 0, -4, 0, 2, -4, 1, 2, -3, 1, 2, -2, 3, 1, -1, 4, 1, 0, 4, 0, 0, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			// The first triple, (274, 5975, 26521), is also the second triple in chelka_part2_2,
			// which uses the same 295 scale.
			val = new short[] { 274, 5975, 26521, 822, 5975, 26521, 727, 5832, 27941, 242, 5557, 28057, 1030, 7770,
					29007, 343, 7640, 29367, 1947, 9969, 29597, 649, 9838, 29954, 2517, 11850, 29820, 578, 11851,
					29820 };
		}
	}
}
