/*
 * Sets up one mesh from constant short arrays. Three VertexArray parts with type 0, 1 and 2 and
 * one TriangleArray are added to the model's lists. containersScale and textureScale are then
 * assigned before MeshModel's createArrays runs, so that call works with them already in place.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part1_2 extends MeshModel
{
	
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		
		trianglesContainers.add(new Triangles0());
		
		containersScale = 357;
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
			-7523,	-5379, 	22019,
			-7127,	-1562, 	22658,
			-7250,	239, 	23526,
			-6515,	840, 	22931,
			-6769,	7097, 	24358,
			-6950,	8224, 	24485,
			-3897,	8661, 	28433,
			-4302,	8537, 	29628,
			-26, 	7421, 	28399,
			-26, 	7275, 	29943,
			-7280,	-4939,	21178
			};
		}
	}
	
	public class Part1 extends VertexArray
	{
		public Part1()
		{
			super();
			
			type = 1;
			// Seven triples, so middle rows in the triangle list can only use 0 to 6. The highest
			// value they use is 6.
			val = new short[]
			{
//			X		Y		Z
			4,		-1,		1,
			4,		0,		0,
			2,		-2,		4,
			-4,		-1,		2,
			-4,		-1,		1,
			0,		-4,		0,
			-1,		-4,		0,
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
			
			// Each triangle takes three rows, and its first and third rows are identical and index
			// the eleven-entry Part0 and Part2. For example, the group 3, 4, 5 / 2, 3, 4 / 3, 4, 5
			// reads Part2 pairs (39, 511), (76, 511) and (76, 492).
			val = new short[]
			{
			0, 1, 2,
			0, 0, 1,
			0, 1, 2,
			3, 4, 5,
			2, 3, 4,
			3, 4, 5,
			1, 3, 5,
			0, 2, 4,
			1, 3, 5,
			2, 1, 5,
			1, 0, 4,
			2, 1, 5,
			4, 6, 7,
			3, 5, 5,
			4, 6, 7,			
			7, 5, 4,
			5, 4, 3,
			7, 5, 4,
			6, 8, 9,
			5, 6, 6,
			6, 8, 9,
			9, 7, 6,
			6, 5, 5,
			9, 7, 6,
			3, 1, 10,
			2, 0, 0,
			3, 1, 10
			};
		}
	}
}
