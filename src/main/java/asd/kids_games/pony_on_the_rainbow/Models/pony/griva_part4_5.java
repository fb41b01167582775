/*
 * Holds one mesh as short literals for MeshModel. createArrays adds Part0, Part1 and Part2 in type
 * order, along with one Triangles0. It sets containersScale to 476 and the shared textureScale,
 * then calls the parent createArrays. Because the inner classes are not static, they can only be
 * created through an instance of griva_part4_5.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part4_5 extends MeshModel
{
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale=476;
		textureScale=652.396f;
		super.createArrays();
	}
	public class Part0 extends MeshModel.VertexArray
		{
			public Part0()
			{
				super();
				type=0;
				// Eleven triples; entries 0 and 10 have third values near 9900, well below the
				// others.
				val=new short [] {-6565,21272,10079,-7935,17996,21200,-7061,18994,17826,-8007,18324,17809,-7928,15055,24589,-7436,16513,25114,-4587,10621,28169,-4953,11680,29433,-34,10757,28394,-34,13523,29991,-6780,19133,9892};
			}
		}
	public class Part1 extends MeshModel.VertexArray
		{
			public Part1()
			{
				super();
				type=1;
				// Seven triples, with middle indexes in Triangles0 ranging from 0 to 6.
				val=new short [] {0,4,0,-3,3,0,-4,0,0,-4,0,1,-2,-3,2,-1,-4,2,0,-3,3};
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
				// The first and last groups both use middle triple 0,1,0 with different Part0
				// triples, so one Part1 entry can serve several triangles.
				val=new short [] {0,1,2,0,1,0,0,1,2,3,4,5,0,2,3,3,4,5,1,3,5,1,0,3,1,3,5,2,1,5,0,1,3,2,1,5,4,6,7,2,4,5,4,6,7,7,5,4,5,3,2,7,5,4,6,8,9,4,6,6,6,8,9,9,7,6,6,5,4,9,7,6,3,1,10,0,1,0,3,1,10};
			}
		}
}
