package app.render;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MeshModelTest {
    @Test
    public void ponyMeshYieldsItsTrianglesAndScaledPositions() {
        MeshLoader loader = new MeshLoader();
        // griva_part1_3 .. griva_part1_7 exist, so the frames start at the third class.
        Model3D mane = new Model3D(loader, "pony", "griva_part1_", 2f, 3);
        // One loadNext loads every frame, so progress is already 1.
        loader.loadNext();
        assertTrue(loader.isLoaded());
        assertEquals(1f, loader.progress, 0);
        // Frames 3 to 7: five meshes.
        assertEquals(5, mane.meshes.size());

        MeshModel mesh = mane.meshes.get(0);
        // 81 indices: 9 triangles of 3 position, 3 normal and 3 texture rows.
        assertEquals(9, mesh.getTrianglesCount());
        // 9 triangles times 3 corners.
        assertEquals(27, mesh.vertexCount);
        // Vertex 0 is position row 0, vertex 26 (last corner of the last triangle) row 10,
        // divided by containersScale 387 and multiplied by the model scale 2.
        assertEquals(-10221 / 387f * 2, mesh.vertices[0], 1e-4f);
        // For example -10221 / 387 * 2 is about -52.82.
        assertEquals(5185 / 387f * 2, mesh.vertices[1], 1e-4f);
        assertEquals(14397 / 387f * 2, mesh.vertices[2], 1e-4f);
        // Vertex 26 starts at float 26 * 3 = 78.
        assertEquals(-9745 / 387f * 2, mesh.vertices[78], 1e-4f);
        assertEquals(4489 / 387f * 2, mesh.vertices[79], 1e-4f);
        assertEquals(14476 / 387f * 2, mesh.vertices[80], 1e-4f);
        // Its texture row 10 is (1, 507) over textureScale 726.241.
        assertEquals(507 / 726.241f, mesh.texCoords[53], 1e-5f);
    }
}
