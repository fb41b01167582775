/*
 * Sets up one mesh from constant shorts. It registers vertex parts of type 0, 1 and 2 and one
 * triangle list, sets containersScale to 376 and textureScale to 699.836, and calls MeshModel's
 * createArrays last so that both values are in place.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part2_2 extends MeshModel
{
	
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		
		trianglesContainers.add(new Triangles0());
		
		containersScale = 376f;
		textureScale= 699.836f;
		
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
			-6087,	1517, 		23526,
			-6938,	6289, 		25521,
			-7129,	7475, 		25655,
			-6333,	2903, 		24365,
			-6862,	884, 		24152,
			-3679,	9253, 		28688,
			-4105,	9122, 		29946,
			-27, 	7347,		29795,
			-27, 	7706, 		29910,
			-7107,	-5062,		22700,
			-6861,	-4531,		21622
			};
		}
	}
	
	public class Part1 extends VertexArray
	{
		public Part1()
		{
			super();
			
			type = 1;
			// Nine triples, indices 0 to 8. Entry 8, (-2, -3, 2), is used by the middle row of the
			// group 5, 7, 8.
			val = new short[]
			{
//			X		Y		Z
			3,		-2,		2,
			-4,		-1,		0,
			-4,		-1,		2,
			4,		0,		2,
			3,		-1,		3,
			1,		-4,		0,
			0,		-4,		0,
			-2,		-2,		3,
			-2,		-3,		2,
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
			37,		512,
			74,		512,
			74,		493,
			37,		502,
			37,		493,
			110,	512,
			110,	493,
			146,	512,
			146,	493,
			1,		497,
			1,		508
			};
		}
	}

	public class Triangles0 extends TriangleArray
	{
		public Triangles0()
		{
			super();
			
			// In nine three-row groups, the first and third rows match and stay within 0 to 10.
			// The middle row repeats the first in every group but the last two, whose first rows
			// use 9 and 10, values beyond Part1's 0 to 8. Those two middle rows are 3, 4, 4 and 0,
			// 3, 0.
			val = new short[]
			{
			0, 1,  2,
			0, 1,  2,
			0, 1,  2,
			3, 0,  2,
			3, 0,  2,
			3, 0,  2,
			4, 3,  2,
			4, 3,  2,
			4, 3,  2,
			1, 5,  6,
			1, 5,  6,
			1, 5,  6,
			6, 2,  1,
			6, 2,  1,
			6, 2,  1,			
			5, 7,  8,
			5, 7,  8,
			5, 7,  8,
			8, 6,  5,
			8, 6,  5,
			8, 6,  5,
			3, 4,  9,
			3, 4,  4,
			3, 4,  9,
			0, 3,  10,
			0, 3,  0,
			0, 3,  10
			};
		}
	}
}
