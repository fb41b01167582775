/*
 * Builds one strip-shaped mesh for MeshModel. createArrays adds three vertex tables and one
 * triangle table to the inherited lists, sets containersScale to 503 and textureScale, and then
 * calls the parent createArrays. Part0 sets out eighteen entries as six rows of three, and
 * Triangles0 joins each row to the next with four triangles.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class hvost_part0_1 extends MeshModel
{
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale=503;
		textureScale=656.326f;
		super.createArrays();
	}
	public class Part0 extends MeshModel.VertexArray
		{
			public Part0()
			{
				super();
				type=0;
				// Entries come in rows of three: one with first value 0 and two that mirror each
				// other, such as 3 and 5 at -2664 and 2664. The mirrored spread shrinks to 2045,
				// 1181 and then 684 as the third value rises toward 30000.
				val=new short [] {-1781,-27116,1076,0,-28551,553,0,-28604,12892,-2664,-27426,13320,1781,-27116,1076,2664,-27426,13320,0,-25844,21195,-2664,-24851,21108,2664,-24851,21108,0,-20116,28088,-2045,-19637,27609,2045,-19637,27609,0,-13961,29954,-1181,-13871,29618,1181,-13871,29618,0,-6585,29446,-684,-6739,29374,684,-6739,29374};
			}
		}
	public class Part1 extends MeshModel.VertexArray
		{
			public Part1()
			{
				super();
				type=1;
				// Ten triples; Triangles0's middle indexes run from 0 to 9.
				val=new short [] {-4,0,0,0,-4,0,4,-1,0,4,0,0,0,-4,2,0,-2,4,0,0,4,-4,0,-1,-1,0,4,1,0,4};
			}
		}
	public class Part2 extends MeshModel.VertexArray
		{
			public Part2()
			{
				super();
				type=2;
				// Eighteen pairs laid out on a grid. The first values step 5, 31, 58, 84, 110, 136
				// and the second values take 424, 468 or 511; entry k here goes with Part0 entry
				// k.
				val=new short [] {5,424,5,468,31,468,31,424,5,511,31,511,58,468,58,424,58,511,84,468,84,424,84,511,110,468,110,424,110,511,136,468,136,424,136,511};
			}
		}
	public class Triangles0 extends MeshModel.TriangleArray
		{
			public Triangles0()
			{
				super();
				// Twenty triangles form ten quads. For example, 0,1,2 and 2,3,0 share the edge 0-2
				// and cover entries 0 to 3 with negative first values. Then 1,4,5 and 5,2,1 cover
				// the mirrored side.
				val=new short [] {0,1,2,0,1,1,0,1,2,2,3,0,1,0,0,2,3,0,1,4,5,1,2,3,1,4,5,5,2,1,3,1,1,5,2,1,3,2,6,0,1,4,3,2,6,6,7,3,4,0,0,6,7,3,2,5,8,1,3,3,2,5,8,8,6,2,3,4,1,8,6,2,7,6,9,0,4,5,7,6,9,9,10,7,5,0,0,9,10,7,6,8,11,4,3,3,6,8,11,11,9,6,3,5,4,11,9,6,10,9,12,0,5,6,10,9,12,12,13,10,6,7,0,12,13,10,9,11,14,5,3,3,9,11,14,14,12,9,3,6,5,14,12,9,13,12,15,7,6,6,13,12,15,15,16,13,6,8,7,15,16,13,12,14,17,6,3,9,12,14,17,17,15,12,9,6,6,17,15,12};
			}
		}
}
