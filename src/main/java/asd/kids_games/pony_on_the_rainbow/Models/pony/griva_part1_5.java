/*
 * Supplies one mesh as literal shorts. createArrays queues vertex parts of type 0, 1 and 2 plus
 * one TriangleArray, sets containersScale to 409 and textureScale, and finishes by calling
 * MeshModel's createArrays with those values already assigned.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part1_5 extends MeshModel
{
	
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		
		trianglesContainers.add(new Triangles0());
		
		containersScale = 409f;
		textureScale= 726.241f;
		
		super.createArrays();
	}
	
	public class Part0 extends VertexArray
	{
		public Part0()
		{
			super();
			
			type = 0;
			val = new short[]
			{
//			X		Y		Z
			-3140,	19620, 		8666,
			-3704,	18267, 		12914,
			-3626,	18048, 		15361,
			-4440,	17472, 		15346,
			-5545,	16695, 		22481,
			-5123,	17948, 		22932,
			-4885,	11857, 		27464,
			-5200,	12768, 		28551,
			-29, 	11899,		28353,
			-29, 	12621, 		29977,
			-3446,	18628,		8589
			};
		}
	}
	
	public class Part1 extends VertexArray
	{
		public Part1()
		{
			super();
			
			type = 1;
			// Eight triples, so middle rows of the triangle list must stay within 0 to 7. The
			// largest value they use is 7.
			val = new short[]
			{
//			X		Y		Z
			-4,		2,		0,
			-3,		3,		0,
			1,		4,		0,
			-4,		1,		0,
			-3,		-2,		1,
			-2,		-3,		1,
			0,		-4,		1,
			0,		-4,		2,
			};
		}
	}
	
	public class Part2 extends VertexArray
	{
		public Part2()
		{
			super();
			
			type = 2;
			val = new short[]
			{
//			X		Y
			1,		496,
			39,		501,
			39,		492,
			39,		511,
			76,		511,
			76,		492,
			114,	511,
			114,	492,
			152,	511,
			152,	492,
			1,		507
			};
		}
	}

	public class Triangles0 extends TriangleArray
	{
		public Triangles0()
		{
			super();
			
			// Rows are grouped in threes, and the first and third rows of each group are equal and
			// stay within 0 to 10. In the group 6, 8, 9 / 4, 6, 7 / 6, 8, 9, Part2 gives (114,
			// 511), (152, 511) and (152, 492).
			val = new short[]
			{
			0, 1, 2,
			0, 1, 2,
			0, 1, 2,
			3, 4, 5,
			0, 3, 3,
			3, 4, 5,
			1, 3, 5,
			1, 0, 3,
			1, 3, 5,
			2, 1, 5,
			2, 1, 3,
			2, 1, 5,
			4, 6, 7,
			3, 4, 5,
			4, 6, 7,		
			7, 5, 4,
			5, 3, 3,
			7, 5, 4,
			6, 8, 9,
			4, 6, 7,
			6, 8, 9,
			9, 7, 6,
			7, 5, 4,
			9, 7, 6,
			3, 1, 10,
			0, 1, 1,
			3, 1, 10
			};
		}
	}
}
