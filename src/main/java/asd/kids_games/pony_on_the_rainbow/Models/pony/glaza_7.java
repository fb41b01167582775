/*
 * Builds one mesh by handing the base MeshModel three vertex tables and two index tables, setting
 * two scales, and then running the base createArrays. Part0, Part1 and Part2 are tagged type 0, 1
 * and 2 and hold rows of three, three and two values. The index tables read in groups of nine:
 * three indices into Part0, three into Part1, then three into Part2. Triangles1 carries on exactly
 * where Triangles0 stops, so the two index tables form one stream cut in two.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class glaza_7 extends MeshModel {
	/**
	 * The five tables are added in a fixed order and both scales are set before
	 * super.createArrays() is called last, so the base method runs with the lists and scales
	 * already filled. Triangles0 goes in ahead of Triangles1 because its last group of nine is
	 * only finished by the first six values of Triangles1.
	 */
	@Override
	public void createArrays() {		
		containers.add(new Part0()); 
		containers.add(new Part1()); 
		containers.add(new Part2()); 
		trianglesContainers.add(new Triangles0()); 
		trianglesContainers.add(new Triangles1());

		containersScale = 321;
		textureScale = 512.666f;
		
		super.createArrays();
	}

	/**
	 * Part0 holds 66 rows, so its valid indices are 0 to 65. Rows 0 to 29 have a negative first
	 * value and rows 30 to 59 a positive one, with rows 60 to 65 adding three more of each. Many
	 * rows pair up by the sign of the first value alone; for example, row 3 (-3007, 11590, 28695)
	 * pairs with row 33 (3007, 11590, 28695).
	 */
	public class Part0 extends MeshModel.VertexArray {

		public Part0() {
			super();
			type = 0;
			val = new short[] {
					 (short) -2110, (short) 13828, (short) 27264, 
					 (short) -2732, (short) 13412, (short) 27489, 
					 (short) -1868, (short) 12584, (short) 28904, 
					 (short) -3007, (short) 11590, (short) 28695, 
					 (short) -3432, (short) 11189, (short) 28873, 
					 (short) -3411, (short) 11125, (short) 28932, 
					 (short) -2964, (short) 11463, (short) 28813, 
					 (short) -2936, (short) 11353, (short) 29137, 
					 (short) -3132, (short) 10842, (short) 29538, 
					 (short) -3052, (short) 10807, (short) 29642, 
					 (short) -2778, (short) 11283, (short) 29344, 
					 (short) -3048, (short) 11715, (short) 28580, 
					 (short) -3691, (short) 11562, (short) 28500, 
					 (short) -3671, (short) 11500, (short) 28557, 
					 (short) -3250, (short) 12141, (short) 28109, 
					 (short) -3807, (short) 12014, (short) 28076, 
					 (short) -3817, (short) 11925, (short) 28084, 
					 (short) -3269, (short) 11962, (short) 28124, 
					 (short) -3228, (short) 12225, (short) 28010, 
					 (short) -3810, (short) 12117, (short) 27992, 
					 (short) -3821, (short) 12074, (short) 28041, 
					 (short) -3150, (short) 12350, (short) 27914, 
					 (short) -3722, (short) 12252, (short) 27921, 
					 (short) -3761, (short) 12190, (short) 27969, 
					 (short) -3327, (short) 10150, (short) 29939, 
					 (short) -3858, (short) 11034, (short) 29352, 
					 (short) -4335, (short) 11655, (short) 28720, 
					 (short) -4364, (short) 12052, (short) 28327, 
					 (short) -4393, (short) 12318, (short) 28143, 
					 (short) -4295, (short) 12523, (short) 28118, 
					 (short) 1671, (short) 12580, (short) 29007, 
					 (short) 3024, (short) 12645, (short) 27806, 
					 (short) 2732, (short) 13318, (short) 27481, 
					 (short) 3007, (short) 11590, (short) 28695, 
					 (short) 2964, (short) 11463, (short) 28813, 
					 (short) 3411, (short) 11125, (short) 28932, 
					 (short) 3432, (short) 11189, (short) 28873, 
					 (short) 2936, (short) 11353, (short) 29137, 
					 (short) 2778, (short) 11283, (short) 29344, 
					 (short) 3052, (short) 10635, (short) 29430, 
					 (short) 3132, (short) 10670, (short) 29326, 
					 (short) 3048, (short) 11715, (short) 28580, 
					 (short) 3671, (short) 11500, (short) 28557, 
					 (short) 3691, (short) 11562, (short) 28500, 
					 (short) 3250, (short) 12141, (short) 28109, 
					 (short) 3269, (short) 11962, (short) 28124, 
					 (short) 3817, (short) 11925, (short) 28084, 
					 (short) 3807, (short) 12014, (short) 28076, 
					 (short) 3228, (short) 12225, (short) 28010, 
					 (short) 3821, (short) 12074, (short) 28041, 
					 (short) 3810, (short) 12117, (short) 27992, 
					 (short) 3150, (short) 12350, (short) 27914, 
					 (short) 3761, (short) 12190, (short) 27969, 
					 (short) 3722, (short) 12252, (short) 27921, 
					 (short) 3327, (short) 9978, (short) 29727, 
					 (short) 3858, (short) 11034, (short) 29352, 
					 (short) 4335, (short) 11655, (short) 28720, 
					 (short) 4364, (short) 12052, (short) 28327, 
					 (short) 4393, (short) 12318, (short) 28143, 
					 (short) 4295, (short) 12523, (short) 28118, 
					 (short) -3024, (short) 12755, (short) 27849, 
					 (short) -1489, (short) 14033, (short) 27295, 
					 (short) -874, (short) 13385, (short) 28428, 
					 (short) 2110, (short) 13807, (short) 27326, 
					 (short) 1489, (short) 14033, (short) 27295, 
					 (short) 874, (short) 13385, (short) 28428};
		}

	}

	/**
	 * Part1 has 27 rows of small values between -4 and 4, so the middle three indices of a group
	 * run from 0 to 26.
	 */
	public class Part1 extends MeshModel.VertexArray {

		public Part1() {
			super();
			type = 1;
			val = new short[] {
					 (short) -1, (short) 3, (short) 3, 
					 (short) -2, (short) 3, (short) 3, 
					 (short) -2, (short) 3, (short) 2, 
					 (short) 0, (short) 0, (short) 4, 
					 (short) 0, (short) 3, (short) 3, 
					 (short) -2, (short) 2, (short) 3, 
					 (short) 2, (short) 3, (short) 2, 
					 (short) 1, (short) 3, (short) 3, 
					 (short) 2, (short) 0, (short) 4, 
					 (short) 2, (short) 1, (short) 4, 
					 (short) 2, (short) 3, (short) 3, 
					 (short) 2, (short) 2, (short) 3, 
					 (short) 3, (short) 1, (short) 3, 
					 (short) -2, (short) 0, (short) 4, 
					 (short) -2, (short) 1, (short) 4, 
					 (short) -2, (short) 2, (short) 2, 
					 (short) -4, (short) 0, (short) -2, 
					 (short) -4, (short) 1, (short) 0, 
					 (short) -3, (short) 2, (short) 2, 
					 (short) -4, (short) 0, (short) 2, 
					 (short) -4, (short) 1, (short) 1, 
					 (short) -4, (short) -1, (short) 0, 
					 (short) -1, (short) 3, (short) 2, 
					 (short) 3, (short) 2, (short) 2, 
					 (short) 4, (short) -1, (short) 0, 
					 (short) 4, (short) 0, (short) 2, 
					 (short) 1, (short) 3, (short) 2};
		}

	}

	/**
	 * The 68 values here read as 34 pairs, which limits the last three indices of a group to 0 to
	 * 33. The values are written six to a row here, unlike the three-per-row layout of Part0 and
	 * Part1.
	 */
	public class Part2 extends MeshModel.VertexArray {

		public Part2() {
			super();
			type = 2;
			val = new short[] {
					 (short) 451, (short) 82, (short) 468, (short) 79, (short) 444, (short) 33, 
					 (short) 481, (short) 38, (short) 490, (short) 29, (short) 490, (short) 27, 
					 (short) 480, (short) 34, (short) 472, (short) 26, (short) 480, (short) 15, 
					 (short) 478, (short) 13, (short) 468, (short) 21, (short) 482, (short) 41, 
					 (short) 496, (short) 40, (short) 496, (short) 39, (short) 483, (short) 54, 
					 (short) 497, (short) 53, (short) 498, (short) 52, (short) 484, (short) 51, 
					 (short) 483, (short) 56, (short) 497, (short) 56, (short) 497, (short) 54, 
					 (short) 482, (short) 59, (short) 495, (short) 58, (short) 496, (short) 57, 
					 (short) 488, (short) 5, (short) 499, (short) 21, (short) 511, (short) 39, 
					 (short) 511, (short) 52, (short) 511, (short) 55, (short) 508, (short) 57, 
					 (short) 439, (short) 35, (short) 480, (short) 68, (short) 435, (short) 77, 
					 (short) 418, (short) 46};
		}

	}

	/**
	 * Triangles0 holds 300 values: 33 full groups of nine plus three. The first group 0, 1, 2 / 0,
	 * 0, 1 / 0, 1, 2 picks Part0 rows 0 to 2, Part1 rows 0, 0 and 1, and Part2 pairs 0 to 2. In
	 * the group 33, 34, 35 / 7, 7, 7 / 3, 6, 5, Part0 rows 33, 34 and 35 are sign-paired with rows
	 * 3, 6 and 5, and the group takes those rows' Part2 pairs.
	 */
	public class Triangles0 extends MeshModel.TriangleArray {

		public Triangles0() {
			super();
			val = new short[] { 0, 1, 2, 0, 0, 1, 0, 1, 2, 3, 4, 5, 0, 0, 0, 3, 4, 5, 5, 6, 3, 0, 0, 0, 5, 6, 3, 7,
					8, 9, 2, 2, 2, 7, 8, 9, 9, 10, 7, 2, 2, 2, 9, 10, 7, 11, 12, 13, 0, 0, 0, 11, 12, 13, 13, 3, 11,
					0, 0, 0, 13, 3, 11, 14, 15, 16, 3, 3, 3, 14, 15, 16, 16, 17, 14, 3, 3, 3, 16, 17, 14, 18, 19, 20,
					4, 4, 4, 18, 19, 20, 20, 14, 18, 4, 4, 4, 20, 14, 18, 21, 22, 23, 4, 4, 4, 21, 22, 23, 23, 18, 21,
					4, 4, 4, 23, 18, 21, 8, 24, 9, 5, 5, 5, 8, 24, 9, 4, 25, 5, 6, 6, 6, 4, 25, 5, 12, 26, 13, 7, 7,
					7, 12, 26, 13, 15, 27, 16, 8, 8, 8, 15, 27, 16, 19, 28, 20, 7, 7, 7, 19, 28, 20, 22, 29, 23, 9, 9,
					9, 22, 29, 23, 30, 31, 32, 10, 11, 10, 30, 31, 1, 33, 34, 35, 7, 7, 7, 3, 6, 5, 35, 36, 33, 7, 7,
					7, 5, 4, 3, 37, 38, 39, 12, 12, 12, 7, 10, 9, 39, 40, 37, 12, 12, 12, 9, 8, 7, 41, 33, 42, 7, 7,
					7, 11, 3, 13, 42, 43, 41, 7, 7, 7, 13, 12, 11, 44, 45, 46, 3, 3, 3, 14, 17, 16, 46, 47, 44, 3, 3,
					3, 16, 15, 14, 48, 44, 49, 4, 4, 4, 18, 14, 20, 49, 50, 48, 4, 4, 4, 20, 19, 18, 51, 48, 52, 4,
					4, 4, 21, 18, 23, 52, 53, 51, 4, 4, 4, 23, 22, 21, 40, 39, 54, 11, 11, 11, 8, 9, 24, 36, 35, 55, };
		}
	}

	/**
	 * The opening values 2, 2, 2, 4, 5, 25 complete the group that starts with 36, 35, 55 at the
	 * end of Triangles0. Rows 36, 35 and 55 are sign-paired with rows 4, 5 and 25, which is why
	 * the group uses Part2 pairs 4, 5 and 25.
	 */
	public class Triangles1 extends MeshModel.TriangleArray {

		public Triangles1() {
			super();
			val = new short[] { 2, 2, 2, 4, 5, 25, 43, 42, 56, 0, 0, 0, 12, 13, 26, 47, 46, 57, 13, 13, 13, 15, 16,
					27, 50, 49, 58, 0, 0, 0, 19, 20, 28, 53, 52, 59, 14, 14, 14, 22, 23, 29, 60, 21, 18, 15, 16, 17,
					31, 21, 18, 60, 18, 14, 15, 17, 18, 31, 18, 14, 14, 17, 11, 18, 19, 20, 14, 17, 11, 60, 14, 11,
					15, 18, 20, 31, 14, 11, 3, 6, 7, 21, 21, 18, 3, 6, 7, 11, 3, 7, 20, 21, 18, 11, 3, 7, 60, 11, 7,
					15, 20, 18, 31, 11, 7, 60, 7, 10, 15, 18, 5, 31, 7, 10, 60, 10, 2, 15, 5, 1, 31, 10, 2, 2, 61, 0,
					1, 0, 0, 2, 32, 0, 2, 62, 61, 1, 22, 0, 2, 33, 32, 2, 1, 60, 1, 0, 15, 2, 1, 31, 63, 64, 30, 7, 7,
					10, 0, 32, 30, 30, 38, 37, 10, 10, 23, 30, 10, 7, 37, 34, 33, 23, 24, 23, 7, 6, 3, 30, 37, 33, 10,
					23, 23, 30, 7, 3, 41, 45, 44, 0, 25, 7, 11, 17, 14, 44, 48, 51, 7, 6, 11, 14, 18, 21, 41, 44, 51,
					0, 7, 11, 11, 14, 21, 33, 41, 51, 23, 0, 11, 3, 11, 21, 30, 33, 51, 10, 23, 11, 30, 3, 21, 30, 51,
					31, 10, 11, 11, 30, 21, 31, 64, 65, 30, 7, 26, 10, 32, 33, 30, 30, 32, 63, 10, 10, 7, 30, 1, 0, };
		}
	}

}
