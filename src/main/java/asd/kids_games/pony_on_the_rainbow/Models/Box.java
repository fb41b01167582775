package asd.kids_games.pony_on_the_rainbow.Models;

import app.render.MeshModel;

/**
 * Placeholder for a model whose mesh the tree lacks: one box, size model units wide and high,
 * standing on z = 0, in the mesh classes' data format. With top = 0 only a flat square is left.
 */
public class Box extends MeshModel
{
	private final float size;
	protected short top = 2;

	/**
	 * Box has no no-argument constructor, so only subclasses that supply one can be loaded as
	 * frames.
	 */
	public Box(float size)
	{
		this.size = size;
	}

	@Override
	public void createArrays()
	{
		// Containers are added in type order 0, 1, 2.
		containers.add(new Part0());
		containers.add(new Part1());
		containers.add(new Part2());
		
		trianglesContainers.add(new Triangles0());
		
		// The corners lie at -1 and 1, so this scale makes the box size units wide.
		containersScale = 2f / size;
		textureScale = 1;
		
		super.createArrays();
	}
	
	public class Part0 extends VertexArray
	{
		public Part0()
		{
			type = 0;
			// top is read when createArrays builds Part0, so a subclass constructor that sets top
			// changes the height.
			val = new short[]
			{
//			X		Y		Z
			-1,		-1,		0,
			1,		-1,		0,
			1,		1,		0,
			-1,		1,		0,
			-1,		-1,		top,
			1,		-1,		top,
			1,		1,		top,
			-1,		1,		top
			};
		}
	}
	
	public class Part1 extends VertexArray
	{
		public Part1()
		{
			type = 1;
			// One outward normal per face.
			val = new short[]
			{
			0,		0,		-1,
			0,		0,		1,
			0,		-1,		0,
			1,		0,		0,
			0,		1,		0,
			-1,		0,		0
			};
		}
	}
	
	public class Part2 extends VertexArray
	{
		public Part2()
		{
			type = 2;
			val = new short[]
			{
			0,		0,
			1,		0,
			1,		1,
			0,		1
			};
		}
	}

	public class Triangles0 extends TriangleArray
	{
		public Triangles0()
		{
			// Two counter-clockwise triangles per face, seen from outside: Part0 indices, Part1
			// indices, then Part2 indices.
			val = new short[]
			{
			// bottom
			0, 3, 2,
			0, 0, 0,
			0, 1, 2,
			0, 2, 1,
			0, 0, 0,
			0, 2, 3,
			// top
			4, 5, 6,
			1, 1, 1,
			0, 1, 2,
			4, 6, 7,
			1, 1, 1,
			0, 2, 3,
			// front (-y)
			0, 1, 5,
			2, 2, 2,
			0, 1, 2,
			0, 5, 4,
			2, 2, 2,
			0, 2, 3,
			// right (+x)
			1, 2, 6,
			3, 3, 3,
			0, 1, 2,
			1, 6, 5,
			3, 3, 3,
			0, 2, 3,
			// back (+y)
			2, 3, 7,
			4, 4, 4,
			0, 1, 2,
			2, 7, 6,
			4, 4, 4,
			0, 2, 3,
			// left (-x)
			3, 0, 4,
			5, 5, 5,
			0, 1, 2,
			3, 4, 7,
			5, 5, 5,
			0, 2, 3
			};
		}
	}
}
