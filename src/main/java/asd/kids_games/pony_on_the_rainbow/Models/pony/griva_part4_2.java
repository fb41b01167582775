/*
 * Defines one mesh as constant short tables for MeshModel. createArrays registers three typed
 * vertex tables and one triangle table, sets containersScale to 398 and textureScale, and finishes
 * by calling MeshModel.createArrays. The Part2 pairs are identical to those in the other
 * griva_part4 meshes. The files differ in their Part0 and Part1 values and in how Triangles0
 * indexes them.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part4_2 extends MeshModel
{
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale=398;
		textureScale=652.396f;
		super.createArrays();
	}
	public class Part0 extends MeshModel.VertexArray
		{
			public Part0()
			{
				super();
				type=0;
				// Eleven triples. The first one, -5848,-4070,22891, is the only one here with a
				// negative second value except the last.
				val=new short [] {-5848,-4070,22891,-4938,5363,24706,-5624,2276,24240,-4804,2945,23578,-6940,4145,26731,-7142,5401,26873,-2992,10071,27702,-3443,9932,29034,-29,5624,27875,-29,8176,29992,-5741,-3392,21225};
			}
		}
	public class Part1 extends MeshModel.VertexArray
		{
			public Part1()
			{
				super();
				type=1;
				// Ten triples, so Triangles0's middle indexes can go up to 9.
				val=new short [] {2,-2,4,-4,2,0,2,-2,3,1,-2,3,-4,0,0,-3,-1,3,0,-4,1,0,-4,0,-3,-2,2,-3,-3,1};
			}
		}
	public class Part2 extends MeshModel.VertexArray
		{
			public Part2()
			{
				super();
				type=2;
				val=new short [] {1,497,35,503,35,494,35,512,69,512,69,494,102,512,102,494,136,512,136,494,1,509};
			}
		}
	public class Triangles0 extends MeshModel.TriangleArray
		{
			public Triangles0()
			{
				super();
				// Every group repeats its first triple three times, except the final one: its
				// middle triple is 3,1,2, because Part1 has no entry 10.
				val=new short [] {0,1,2,0,1,2,0,1,2,3,4,5,3,4,5,3,4,5,1,3,5,1,3,5,1,3,5,2,1,5,2,1,5,2,1,5,4,6,7,4,6,7,4,6,7,7,5,4,7,5,4,7,5,4,6,8,9,6,8,9,6,8,9,9,7,6,9,7,6,9,7,6,3,1,10,3,1,2,3,1,10};
			}
		}
}
