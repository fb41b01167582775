/*
 * Supplies one mesh to the MeshModel base. Three typed vertex arrays go into containers in type
 * order and a triangle array into trianglesContainers, and containersScale 365 and textureScale
 * are set before the base createArrays is called.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part1_4 extends MeshModel {
	public chelka_part1_4() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 289 + 76;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
			val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5,
					3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 4, 2, 6, 7, 5, 7, 6, 8, 4, 3, 5, 7, 6,
					8, 8, 9, 7, 5, 6, 4, 8, 9, 7 };
		}
	}

	public class Part2 extends VertexArray {
		public Part2() {
			super();
			type = 2;
			// Ten pairs in two columns, x 86 and 113, with y stepping 512, 490, 469, 448, 426. The
			// first group of Triangles0, with indices 0, 1, 2, would take (86,512), (113,512) and
			// (113,490).
			val = new short[] { 86, 512, 113, 512, 113, 490, 86, 490, 113, 469, 86, 469, 113, 448, 86, 448, 113, 426,
					86, 426 };
		}
	}

	public class Part1 extends VertexArray {
		public Part1() {
			super();
			type = 1;
			val = new short[] { 0, -4, 1, 2, -2, 3, 2, 0, 4, 1, 0, 4, 1, 1, 4, 0, 1, 4, 0, 2, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			val = new short[] { 339, 12035, 27671, 1017, 12035, 27671, 900, 12618, 29339, 300, 12370, 29612, 1274,
					15349, 29521, 424, 15390, 29992, 2409, 18122, 29032, 803, 18163, 29501, 3115, 20349, 28298, 715,
					20350, 28298 };
		}
	}
}
