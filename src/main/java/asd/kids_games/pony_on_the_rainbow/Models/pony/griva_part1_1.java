/*
 * Builds one mesh from fixed short data. createArrays puts three VertexArray parts, tagged type 0,
 * 1 and 2, and one TriangleArray into the model's lists. It then sets containersScale and
 * textureScale before handing control to MeshModel's createArrays, so that call already sees both
 * values.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part1_1 extends MeshModel
{
	
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		
		trianglesContainers.add(new Triangles0());
		
		containersScale = 358;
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
			-11865,	9928, 	23704,
			-9565, 	10251, 	24037,
			-8478, 	10417, 	24933,
			-8114, 	10070, 	23767,
			-4260, 	11338, 	24719,
			-4029, 	12154, 	25671,
			-4195, 	5821, 	27169,
			-4591, 	5567, 	28350,
			-26, 	4691, 	28443,
			-26, 	4680, 	29998,
			-11607,	10337,	22874
			};
		}
	}
	
	public class Part1 extends VertexArray
	{
		public Part1()
		{
			super();
			
			type = 1;
			// Nine triples, indices 0 to 8. The middle row of each triangle group stays within
			// that range and reaches 8 at most.
			val = new short[]
			{
//			X		Y		Z
			0,		-4,		0,
			0,		-4, 	1,
			2,		-4, 	0,
			0,		-4, 	2,
			-2,		-3, 	2,
			-4,		-2, 	1,
			-4,		-2, 	0,
			-2,		-4, 	0,
			-1,		-4, 	0,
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
			
			// The rows come in nine groups of three. In each group the first and third rows are
			// equal and stay within 0 to 10, which are the eleven entries of Part0 and Part2. In
			// the last group, 3, 1, 10 read from Part2 give (39, 511), (39, 501) and (1, 507).
			val = new short[]
			{
			0, 1, 2,
			0, 1, 2,
			0, 1, 2,
			3, 4, 5,
			3, 4, 5,
			3, 4, 5,
			1, 3, 5,
			1, 3, 5,
			1, 3, 5,
			2, 1, 5,
			2, 1, 5,
			2, 1, 5,
			4, 6, 7,
			4, 6, 7,
			4, 6, 7,			
			7, 5, 4,
			7, 5, 4,
			7, 5, 4,
			6, 8, 9,
			6, 8, 8,
			6, 8, 9,
			9, 7, 6,
			8, 7, 6,
			9, 7, 6,
			3, 1, 10,
			3, 1, 1,
			3, 1, 10
			};
		}
	}
}
