/*
 * Defines one mesh from constant short data. createArrays adds three vertex parts, typed 0 to 2,
 * and one triangle list, sets containersScale to 384 and textureScale, and then calls the
 * MeshModel version, which runs after both scales are set.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part1_6 extends MeshModel
{
	
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		
		trianglesContainers.add(new Triangles0());
		
		containersScale = 384f;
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
			-8065,	21460, 		12280,
			-6965,	19306, 		15320,
			-6261,	18892, 		17162,
			-6588,	17573, 		17208,
			-4886,	15286, 		22340,
			-4552,	16487, 		22839,
			-4543,	10849, 		27064,
			-4889,	11486, 		28220,
			-28, 	10606,		28453,
			-28, 	11300, 		29971,
			-7951,	20490,		11905
			};
		}
	}
	
	public class Part1 extends VertexArray
	{
		public Part1()
		{
			super();
			
			type = 1;
			// Six triples, indices 0 to 5. The middle rows of the triangle list stay inside that
			// range.
			val = new short[]
			{
//			X		Y		Z
			-4,		0,		1,
			-4,		1,		1,
			-4,		0,		0,
			-4,		-2,		0,
			-2,		-3,		1,
			0,		-4,		1,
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
			
			// Nine groups of three rows, where each group's first and third rows match and index
			// the eleven entries of Part0 and Part2. In the group 9, 7, 6 / 5, 4, 3 / 9, 7, 6,
			// Part2 yields (152, 492), (114, 492) and (114, 511).
			val = new short[]
			{
			0, 1, 2,
			0, 0, 1,
			0, 1, 2,
			3, 4, 5,
			0, 2, 2,
			3, 4, 5,
			1, 3, 5,
			0, 0, 2,
			1, 3, 5,
			2, 1, 5,
			1, 0, 2,
			2, 1, 5,
			4, 6, 7,
			2, 3, 4,
			4, 6, 7,		
			7, 5, 4,
			4, 2, 2,
			7, 5, 4,
			6, 8, 9,
			3, 5, 5,
			6, 8, 9,
			9, 7, 6,
			5, 4, 3,
			9, 7, 6,
			3, 1, 10,
			0, 0, 2,
			3, 1, 10
			};
		}
	}
}
