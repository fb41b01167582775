/*
 * Builds one mesh out of literal tables. createArrays fills the inherited containers list in type
 * order 0, 1, 2, adds one triangle table, sets the two scale fields and then calls the parent
 * createArrays. The Part2 pairs here match those in the other griva_part4 meshes; containersScale
 * is set to 437.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part4_3 extends MeshModel
{
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale=437;
		textureScale=652.396f;
		super.createArrays();
	}
	public class Part0 extends MeshModel.VertexArray
		{
			public Part0()
			{
				super();
				type=0;
				val=new short [] {-11182,2202,19204,-8187,6323,26496,-9025,5576,23763,-8825,4331,24676,-8174,7620,26987,-8163,9233,27105,-3179,9330,26802,-3794,9724,28171,-31,7468,28129,-31,10458,29990,-10118,1219,18853};
			}
		}
	public class Part1 extends MeshModel.VertexArray
		{
			public Part1()
			{
				super();
				type=1;
				// Only seven triples, so every middle value in Triangles0 lies between 0 and 6;
				// the group for 6,8,9 uses 4,5,6.
				val=new short [] {-4,1,0,0,3,-3,-4,-1,2,-2,-1,3,0,-4,2,-3,-2,2,-2,-3,2};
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
				// Nine groups. The first and third triples in each group are equal, and only the
				// final group, 3,1,10, touches entry 10.
				val=new short [] {0,1,2,0,1,0,0,1,2,3,4,5,0,2,3,3,4,5,1,3,5,1,0,3,1,3,5,2,1,5,0,1,3,2,1,5,4,6,7,2,4,4,4,6,7,7,5,4,4,3,2,7,5,4,6,8,9,4,5,6,6,8,9,9,7,6,6,4,4,9,7,6,3,1,10,0,1,0,3,1,10};
			}
		}
}
