/*
 * Supplies one fixed mesh to MeshModel. createArrays builds the non-static inner Part and
 * Triangles classes, which need an instance of griva_part4_1, adds them to the inherited lists,
 * sets two scales and then calls the parent createArrays. Every value lives in a constructor array
 * literal, so each call to createArrays allocates new arrays.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part4_1 extends MeshModel
{
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale=414;
		textureScale=652.396f;
		super.createArrays();
	}
	public class Part0 extends MeshModel.VertexArray
		{
			public Part0()
			{
				super();
				type=0;
				// Eleven triples. Triangles0's first and last triples use all of indexes 0 to 10.
				val=new short [] {-12506,9903,23515,-6609,10657,24622,-8543,10843,24787,-8123,10442,23439,-5726,10280,25280,-5459,11224,26382,-3474,7612,27323,-3933,7319,28688,-30,6416,27718,-30,7130,29994,-12102,11185,22213};
			}
		}
	public class Part1 extends MeshModel.VertexArray
		{
			public Part1()
			{
				super();
				type=1;
				// Eight triples, values from -4 to 4; Triangles0's middle triples go no higher
				// than 7.
				val=new short [] {0,-4,2,4,2,0,-1,-4,2,-3,-2,1,-4,-2,1,-2,-4,0,-1,-4,0,-1,-4,1};
			}
		}
	public class Part2 extends MeshModel.VertexArray
		{
			public Part2()
			{
				super();
				type=2;
				// Eleven pairs, one per Part0 entry, since every group uses the same numbers for
				// Part0 and Part2.
				val=new short [] {1,497,35,503,35,494,35,512,69,512,69,494,102,512,102,494,136,512,136,494,1,509};
			}
		}
	public class Triangles0 extends MeshModel.TriangleArray
		{
			public Triangles0()
			{
				super();
				// The final group, 3,1,10 then 2,1,2 then 3,1,10, is the only one that uses entry
				// 10.
				val=new short [] {0,1,2,0,1,0,0,1,2,3,4,5,2,3,4,3,4,5,1,3,5,1,2,4,1,3,5,2,1,5,0,1,4,2,1,5,4,6,7,3,5,6,4,6,7,7,5,4,6,4,3,7,5,4,6,8,9,5,7,7,6,8,9,9,7,6,7,6,5,9,7,6,3,1,10,2,1,2,3,1,10};
			}
		}
}
