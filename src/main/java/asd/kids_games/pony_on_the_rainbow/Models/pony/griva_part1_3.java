/*
 * Fills one MeshModel with literal data. It adds vertex parts of type 0, 1 and 2 and a single
 * triangle list, sets containersScale to 387 and textureScale, and only then calls the parent
 * createArrays, which therefore sees both scales.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part1_3 extends MeshModel
{
	
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		
		trianglesContainers.add(new Triangles0());
		
		containersScale = 387f;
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
			-10221,		5185, 		14397,
			-8994,		6730, 		17291,
			-8524,		8246, 		18618,
			-8347,		7143, 		19427,
			-7210,		11035, 		24213,
			-7201,		12464, 		24318,
			-4449,		9311, 		27372,
			-4994,		9660, 		28584,
			-28, 		9518, 		28281,
			-28, 		9671, 		29956,
			-9745,		4489,		14476
			};
		}
	}
	
	public class Part1 extends VertexArray
	{
		public Part1()
		{
			super();
			
			type = 1;
			// Only six triples here. Every middle row of the triangle list stays within 0 to 5,
			// and several of them repeat 0.
			val = new short[]
			{
//			X		Y		Z
			-4,		0,		1,
			-4,		1,		0,
			-1,		-4,		0,
			-1,		-4,		1,
			0,		-4,		0,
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
			
			// There are nine three-row groups, and in each the first row equals the third and
			// indexes Part0 and Part2 (0 to 10). In the group 4, 6, 7 / 0, 2, 3 / 4, 6, 7, Part0
			// entry 4 is (-7210, 11035, 24213).
			val = new short[]
			{
			0, 1, 2,
			0, 0, 1,
			0, 1, 2,
			3, 4, 5,
			0, 0, 0,
			3, 4, 5,
			1, 3, 5,
			0, 0, 0,
			1, 3, 5,
			2, 1, 5,
			1, 0, 0,
			2, 1, 5,
			4, 6, 7,
			0, 2, 3,
			4, 6, 7,		
			7, 5, 4,
			3, 0, 0,
			7, 5, 4,
			6, 8, 9,
			2, 4, 5,
			6, 8, 9,
			9, 7, 6,
			5, 3, 2,
			9, 7, 6,
			3, 1, 10,
			0, 0, 0,
			3, 1, 10
			};
		}
	}
}
