/*
 * Supplies the MeshModel base with one small mesh. createArrays adds three vertex arrays whose
 * type tags 0, 1 and 2 follow the order they are added, then one triangle array and two scales,
 * and calls the base createArrays only after all of these are set. Part0 holds ten triples, Part1
 * six small signed triples and Part2 ten pairs.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class chelka_part0_6 extends MeshModel {
	public chelka_part0_6() {
		super();
	}

	@Override
	public void createArrays() {
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale = 338.0F;
		textureScale = 658.267F;
		super.createArrays();
	}

	public class Triangles0 extends TriangleArray {
		public Triangles0() {
			super();
			// The values fit eight groups of nine. In each group the first and last triples are
			// equal and run 0 to 9, like Part0 and Part2, while the middle triples stay within
			// Part1's six entries.
			val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 2, 3, 0, 1, 1, 0, 2, 3, 0, 3, 2, 4, 1, 1, 2, 3, 2, 4, 4, 5,
					3, 2, 2, 1, 4, 5, 3, 5, 4, 6, 2, 2, 3, 5, 4, 6, 6, 7, 5, 3, 4, 2, 6, 7, 5, 7, 6, 8, 4, 3, 4, 7, 6,
					8, 8, 9, 7, 4, 5, 4, 8, 9, 7 };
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
			val = new short[] { 0, -4, 1, -2, -2, 3, -2, 1, 4, -1, 3, 3, 0, 2, 4, 0, 1, 4 };
		}
	}

	public class Part0 extends VertexArray {
		public Part0() {
			super();
			type = 0;
			val = new short[] { 942, 10900, 28060, 1570, 10900, 28060, 1390, 11366, 29823, 834, 11572, 29552, 1966,
					14183, 29930, 1180, 14107, 29499, 3718, 16701, 29254, 2231, 16625, 28824, 4516, 18019, 28074, 2884,
					18620, 27968 };
		}
	}
}
