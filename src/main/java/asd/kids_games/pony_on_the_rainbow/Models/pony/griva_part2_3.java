/*
 * Provides one mesh from literal data. createArrays adds three typed vertex parts and one triangle
 * list, sets containersScale to 410 and textureScale to 699.836, and runs MeshModel's createArrays
 * after both assignments so that call sees them.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part2_3 extends MeshModel
{
	
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		
		trianglesContainers.add(new Triangles0());
		
		containersScale = 410f;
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
			-8655,	6400, 		21438,
			-7649,	10177, 		25541,
			-7639,	11691, 		25652,
			-8296,	7886, 		22394,
			-8843,	7568, 		20582,
			-4137,	9494, 		27715,
			-4714,	9864, 		28999,
			-29, 	9634,		29751,
			-29, 	9964, 		29962,
			-10742,	4349,		16206,
			-10108,	3523,		16219
			};
		}
	}
	
	public class Part1 extends VertexArray
	{
		public Part1()
		{
			super();
			
			type = 1;
			// Five triples only, so the middle rows of the triangle list must keep to 0 to 4. The
			// largest value they use is 4.
			val = new short[]
			{
//			X		Y		Z
			-4,		0,		0,
			-4,		0,		1,
			-1,		-4,		1,
			-2,		-3,		3,
			-1,		-3,		2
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
			
			// The rows form nine groups of three, each with equal first and third rows that index
			// Part0 and Part2, eleven entries apiece. In the group 1, 5, 6 / 1, 2, 2 / 1, 5, 6,
			// Part2 gives (74, 512), (110, 512) and (110, 493).
			val = new short[]
			{
			0, 1,  2,
			0, 1,  1,
			0, 1,  2,
			3, 0,  2,
			0, 0,  1,
			3, 0,  2,
			4, 3,  2,
			0, 0,  1,
			4, 3,  2,
			1, 5,  6,
			1, 2,  2,
			1, 5,  6,
			6, 2,  1,
			2, 1,  1,
			6, 2,  1,			
			5, 7,  8,
			2, 3,  4,
			5, 7,  8,
			8, 6,  5,
			4, 2,  2,
			8, 6,  5,
			3, 4,  9,
			0, 0,  0,
			3, 4,  9,
			0, 3,  10,
			0, 0,  0,
			0, 3,  10
			};
		}
	}
}
