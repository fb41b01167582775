/*
 * Supplies a fixed mesh to MeshModel. createArrays registers three vertex tables and one triangle
 * table, sets containersScale to 448 and textureScale, and then calls the parent createArrays. The
 * triangle list indexes Part0 and Part2 with the same numbers, and Part1 with its own numbers, so
 * a change to the length of any table has to be reflected in Triangles0.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part4_6 extends MeshModel
{
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale=448;
		textureScale=652.396f;
		super.createArrays();
	}
	public class Part0 extends MeshModel.VertexArray
		{
			public Part0()
			{
				super();
				type=0;
				// Eleven triples, indexed 0 to 10 by the first and third triple of each group in
				// Triangles0.
				val=new short [] {-10734,20610,14746,-7866,15252,22799,-8448,17424,20184,-8830,15885,20238,-6870,13632,24317,-6480,15033,24899,-4090,10430,27532,-4493,11172,28880,-32,10207,28225,-32,12377,29944,-10212,19043,13749};
			}
		}
	public class Part1 extends MeshModel.VertexArray
		{
			public Part1()
			{
				super();
				type=1;
				// Seven triples, so no middle index in Triangles0 can go past 6.
				val=new short [] {-3,2,1,-2,-3,1,-4,2,1,-4,0,1,-1,-4,2,0,-3,3,0,-4,2};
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
				// Group 5, 4,6,7 then 3,1,4 then 4,6,7, shows that the middle triple can differ
				// completely from the other two.
				val=new short [] {0,1,2,0,1,0,0,1,2,3,4,5,2,3,3,3,4,5,1,3,5,1,2,3,1,3,5,2,1,5,0,1,3,2,1,5,4,6,7,3,1,4,4,6,7,7,5,4,4,3,3,7,5,4,6,8,9,1,5,6,6,8,9,9,7,6,6,4,1,9,7,6,3,1,10,2,1,2,3,1,10};
			}
		}
}
