/*
 * Sets up one mesh through the MeshModel base: createArrays adds three vertex arrays, one triangle
 * array and the two scale fields, then lets the base createArrays run last. The scale 289+36 folds
 * to 325 at compile time.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part1_3 extends MeshModel {
	public chelka_part1_3() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 289+36;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
			// The values form eight groups of nine. In each group the first and last triples match
			// and use indices 0 to 9, while the middle ones top out at 5, the last index of
			// Part1's six triples.
			val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5,
					3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 3, 2, 6, 7, 5, 7, 6, 8, 3, 3, 4, 7, 6,
					8, 8, 9, 7, 4, 5, 3, 8, 9, 7 };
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
			val = new short[] { 0, -4, 0, 2, -3, 2, 2, -1, 4, 1, 0, 4, 0, 0, 4, 0, 1, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			val = new short[] { 301, 8440, 27052, 905, 8440, 27052, 801, 8573, 28619, 267, 8300, 28799, 1134, 10889,
					29379, 378, 10821, 29795, 2145, 13389, 29571, 715, 13321, 29985, 2773, 15472, 29430, 637, 15473,
					29431 };
		}
	}
}
