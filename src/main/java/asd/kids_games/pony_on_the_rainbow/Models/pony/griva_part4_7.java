/*
 * Builds one mesh from literal tables. createArrays adds Part0, Part1 and Part2 (types 0, 1, 2)
 * and one Triangles0 to the inherited lists, sets containersScale to 421 and textureScale, and
 * then calls MeshModel.createArrays. The Part2 pairs and the first-and-last triples of Triangles0
 * match griva_part4_1; the Part0 and Part1 values are different.
 */
package asd.kids_games.pony_on_the_rainbow.Models.pony;

import app.render.MeshModel;

public class griva_part4_7 extends MeshModel
{
	@Override
	public void createArrays()
	{
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		trianglesContainers.add(new Triangles0());
		containersScale=421;
		textureScale=652.396f;
		super.createArrays();
	}
	public class Part0 extends MeshModel.VertexArray
		{
			public Part0()
			{
				super();
				type=0;
				// Eleven triples. The first triple, -12593,14082,21696, and the last are the two
				// farthest from the others on the first value.
				val=new short [] {-12593,14082,21696,-6976,11951,24016,-8715,13256,23544,-8438,12085,22603,-6009,11512,24719,-5712,12688,25588,-3620,8885,27207,-4062,9020,28628,-30,8036,27910,-30,9373,29991,-11963,14392,20031};
			}
		}
	public class Part1 extends MeshModel.VertexArray
		{
			public Part1()
			{
				super();
				type=1;
				// Nine triples, values from -4 to 4; middle indexes in Triangles0 go up to 8.
				val=new short [] {-2,-2,3,4,-2,0,-3,-2,2,-4,-1,2,-4,-1,1,-2,-4,0,-1,-4,0,-1,-4,2,0,-4,1};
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
				// Group 7 uses middle triple 5,7,8 and group 8 uses 8,6,5, so these two groups use
				// every Part1 entry from 5 through 8.
				val=new short [] {0,1,2,0,1,0,0,1,2,3,4,5,2,3,4,3,4,5,1,3,5,1,2,4,1,3,5,2,1,5,0,1,4,2,1,5,4,6,7,3,5,6,4,6,7,7,5,4,6,4,3,7,5,4,6,8,9,5,7,8,6,8,9,9,7,6,8,6,5,9,7,6,3,1,10,2,1,2,3,1,10};
			}
		}
}
