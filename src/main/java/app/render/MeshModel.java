package app.render;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One frame of a model. Subclasses fill containers (type 0 positions, 1 normals, 2 texture
 * coordinates, as short rows) and trianglesContainers (groups of nine indices: three position
 * rows, three normal rows, three texture rows per triangle), then call createArrays(), which
 * unpacks them into flat per-vertex arrays drawn with glDrawArrays.
 */
public class MeshModel implements Cloneable {
    public static class VertexArray {
        public int type;
        public short[] val;
    }

    public static class TriangleArray {
        public short[] val;
    }

    public List<VertexArray> containers = new ArrayList<>();
    public List<TriangleArray> trianglesContainers = new ArrayList<>();
    public float containersScale = 1;
    public float textureScale = 1;
    /**
     * The model scale, applied to positions by createArrays; clone() starts from 1.
     */
    public float scale = 1;
    /**
     * Applied to this mesh's geometry when it is merged into another one with addMesh.
     */
    public float[] transformationMatrix = new float[16];

    /**
     * The drawn data: xyz positions, xyz normals and uv pairs, one entry per vertex.
     */
    public float[] vertices = new float[0];
    public float[] normals = new float[0];
    public float[] texCoords = new float[0];
    /**
     * This mesh's own geometry without the model scale and without merged copies.
     */
    public float[] sourceVertices = vertices;
    public int vertexCount;
    public boolean hasNormals;
    public boolean hasTexBuffer;
    /**
     * GL buffers: [0] positions, [1] normals, [2] texture coordinates; null until createBuffers.
     */
    public int[] bufferIds;
    /**
     * Client-side normals.
     */
    public FloatBuffer normalBuffer;

    public MeshModel() {
        Matrix.setIdentityM(transformationMatrix, 0);
    }

    public void createArrays() {
        short[][] rows = new short[3][];
        for (VertexArray container : containers) {
            // Type picks the row slot 0..2. A later container of the same type replaces an earlier
            // one. rows[0] must be present.
            rows[container.type] = container.val;
        }
        int length = 0;
        for (TriangleArray triangles : trianglesContainers) {
            length += triangles.val.length;
        }
        // The index lists are one stream; a split list may end inside a triangle.
        short[] index = new short[length];
        length = 0;
        for (TriangleArray triangles : trianglesContainers) {
            System.arraycopy(triangles.val, 0, index, length, triangles.val.length);
            length += triangles.val.length;
        }
        // A trailing incomplete triangle is dropped. For example, 20 indices give 2 triangles and
        // 6 vertices.
        vertexCount = index.length / 9 * 3;
        sourceVertices = new float[vertexCount * 3];
        normals = new float[rows[1] == null ? 0 : vertexCount * 3];
        texCoords = new float[rows[2] == null ? 0 : vertexCount * 2];
        for (int v = 0; v < vertexCount; v++) {
            // Vertex v is corner v % 3 of triangle v / 3.
            int row = v / 3 * 9 + v % 3;
            for (int k = 0; k < 3; k++) {
                sourceVertices[v * 3 + k] = rows[0][index[row] * 3 + k] / containersScale;
                if (rows[1] != null) {
                    normals[v * 3 + k] = rows[1][index[row + 3] * 3 + k];
                }
            }
            for (int k = 0; k < 2 && rows[2] != null; k++) {
                texCoords[v * 2 + k] = rows[2][index[row + 6] * 2 + k] / textureScale;
            }
        }
        // The scale applies only to vertices; sourceVertices stays unscaled for clone().
        vertices = new float[sourceVertices.length];
        for (int i = 0; i < vertices.length; i++) {
            vertices[i] = sourceVertices[i] * scale;
        }
        hasNormals = rows[1] != null;
        hasTexBuffer = rows[2] != null;
    }

    /**
     * Uploads the arrays into GL buffers; must run on the GL thread.
     */
    public void createBuffers() {
        if (bufferIds == null) {
            bufferIds = new int[3];
            GLES20.glGenBuffers(3, bufferIds, 0);
        }
        upload(bufferIds[0], vertices);
        // Only the normals' client copy is kept.
        normalBuffer = upload(bufferIds[1], normals);
        upload(bufferIds[2], texCoords);
    }

    private static FloatBuffer upload(int bufferId, float[] data) {
        // glBufferData needs a direct buffer in native order, 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, data.length * 4, buffer, GLES20.GL_STATIC_DRAW);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        return buffer;
    }

    public int getTrianglesCount() {
        return vertexCount / 3;
    }

    /**
     * A copy of this mesh's own unscaled geometry (not what was merged into it), with an
     * identity transformationMatrix and no GL buffers.
     */
    @Override
    public MeshModel clone() {
        MeshModel copy = new MeshModel();
        // Both fields share this mesh's sourceVertices array, so writing the copy's vertices
        // changes this mesh too.
        copy.vertices = sourceVertices;
        copy.sourceVertices = sourceVertices;
        // Merged copies are appended, so the own normals and uvs are the leading entries.
        copy.normals = Arrays.copyOf(normals, hasNormals ? sourceVertices.length : 0);
        copy.texCoords = Arrays.copyOf(texCoords, hasTexBuffer ? sourceVertices.length / 3 * 2 : 0);
        copy.vertexCount = sourceVertices.length / 3;
        copy.hasNormals = hasNormals;
        copy.hasTexBuffer = hasTexBuffer;
        return copy;
    }

    /**
     * Appends the mesh's geometry, moved by its transformationMatrix, to this mesh, and
     * re-uploads the buffers if they exist.
     */
    public void addMesh(MeshModel mesh) {
        // Points use w = 1 so translation applies. Normals use w = 0, so they ignore translation
        // and are not renormalised after scaling.
        vertices = append(vertices, mesh.vertices, mesh.transformationMatrix, 1);
        normals = append(normals, mesh.normals, mesh.transformationMatrix, 0);
        // Texture coordinates are appended untransformed.
        float[] uv = Arrays.copyOf(texCoords, texCoords.length + mesh.texCoords.length);
        System.arraycopy(mesh.texCoords, 0, uv, texCoords.length, mesh.texCoords.length);
        texCoords = uv;
        // sourceVertices is left as is, so clone() leaves out merged geometry.
        vertexCount = vertices.length / 3;
        // Uploads only when buffers already exist; that call must then run on the GL thread.
        if (bufferIds != null) {
            createBuffers();
        }
    }

    /**
     * Appends xyz triples multiplied by the matrix with the given w (1 for points, 0 for
     * directions).
     */
    private static float[] append(float[] to, float[] from, float[] matrix, float w) {
        float[] result = Arrays.copyOf(to, to.length + from.length);
        float[] in = new float[4];
        float[] out = new float[4];
        // A trailing partial triple is skipped.
        for (int i = 0; i + 2 < from.length; i += 3) {
            in[0] = from[i];
            in[1] = from[i + 1];
            in[2] = from[i + 2];
            in[3] = w;
            Matrix.multiplyMV(out, 0, matrix, 0, in, 0);
            System.arraycopy(out, 0, result, to.length + i, 3);
        }
        return result;
    }
}
