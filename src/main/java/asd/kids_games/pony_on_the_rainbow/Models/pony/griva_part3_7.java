/*
 * Builds one small mesh from constant tables. createArrays puts three vertex tables and one
 * triangle table into the inherited containers and trianglesContainers lists, then sets
 * containersScale and textureScale, then calls MeshModel.createArrays. The tables connect only
 * through shared index numbers, so changing one table means checking the others.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part3_7 extends MeshModel
{
	@Override
	public void createArrays()
	{
		// The order in which the tables are added matches their type values 0, 1 and 2.
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale=399;
		textureScale=675.284f;
		super.createArrays();
	}
	public class Part0 extends MeshModel.VertexArray
		{
			public Part0()
			{
				super();
				type=0;
				// Eleven triples, indexed 0 to 10; index 10 appears only in the final triangle.
				val=new short [] {-12135,14349,21266,-9401,13587,22180,-8522,13673,23205,-8259,12563,22314,-5413,12025,24251,-5131,13141,25074,-3850,8549,27132,-4268,8676,28480,-29,8851,28424,-29,8430,29938,-11592,14764,19856};
			}
		}
	public class Part1 extends MeshModel.VertexArray
		{
			public Part1()
			{
				super();
				type=1;
				// Nine triples, fewer than the other tables have; Triangles0's middle triples
				// never go above 8.
				val=new short [] {-1,-4,1,-2,-3,1,-3,-3,2,-4,-1,2,-4,-1,1,-3,-3,0,-2,-4,0,0,-4,0,-3,-3,1};
			}
		}
	public class Part2 extends MeshModel.VertexArray
		{
			public Part2()
			{
				super();
				type=2;
				val=new short [] {1,500,36,502,36,494,36,512,71,512,71,494,106,512,106,494,141,512,141,494,1,509};
			}
		}
	public class Triangles0 extends MeshModel.TriangleArray
		{
			public Triangles0()
			{
				super();
				// Nine groups of nine values. In each group the first and last triples are equal,
				// for example 10,3,1 in the final group.
				val=new short [] {0,1,2,0,1,0,0,1,2,3,4,5,2,3,4,3,4,5,1,3,5,1,2,4,1,3,5,2,1,5,0,1,4,2,1,5,4,6,7,3,5,6,4,6,7,7,5,4,6,4,3,7,5,4,6,8,9,5,7,7,6,8,9,9,7,6,7,6,5,9,7,6,10,3,1,8,2,1,10,3,1};
			}
		}
}
