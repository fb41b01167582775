package app.render;

import java.util.ArrayList;

/**
 * A model: the list of its frames (meshes). The frames are the classes
 * Models.&lt;file&gt;.&lt;name&gt;&lt;n&gt; for n = firstIndex, firstIndex + 1, ... up to the first missing
 * class; firstIndex -1 means the single class Models.&lt;file&gt;.&lt;name&gt;.
 */
public class Model3D {
    public ArrayList<MeshModel> meshes = new ArrayList<>();
    /**
     * True once the frames are built and their GL buffers made (also when no frame exists).
     */
    public boolean loaded;
    /**
     * Asks the loader to load this model before the others.
     */
    public boolean required;
    public boolean doubleSided;
    public String file;
    public String name;
    public float scale = 1;
    public int firstIndex;

    /**
     * Every model built this way joins loader.models at once, before any of its frames exist.
     */
    public Model3D(MeshLoader loader, String file, String name, float scale, int firstIndex) {
        this.file = file;
        this.name = name;
        this.scale = scale;
        this.firstIndex = firstIndex;
        loader.models.add(this);
    }

    public Model3D(MeshLoader loader, String file, String name, int firstIndex) {
        this(loader, file, name, 1, firstIndex);
    }

    /**
     * A model with no loader and no frames, for setVertices.
     */
    public Model3D() {
    }

    /**
     * Builds every frame and its GL buffers now; must run on the GL thread. Does nothing if the
     * model is already loaded.
     */
    public void load() {
        if (loaded) {
            return;
        }
        // E.g. file "desert", name "cactus_" and firstIndex 0 try desert.cactus_0, then
        // desert.cactus_1, under MODELS_PACKAGE.
        String className = MeshLoader.MODELS_PACKAGE + file + "." + name;
        for (int i = firstIndex; ; i++) {
            MeshModel mesh;
            try {
                // A class without a public no-argument constructor ends the frame list, just as a
                // missing class does.
                mesh = (MeshModel) Class.forName(firstIndex < 0 ? className : className + i).newInstance();
            } catch (ReflectiveOperationException e) {
                break;
            }
            mesh.scale = scale;
            mesh.createArrays();
            mesh.createBuffers();
            meshes.add(mesh);
            // Without this break, a single-class model would load the same class again on every
            // pass.
            if (firstIndex < 0) {
                break;
            }
        }
        loaded = true;
    }

    public String getName() {
        return name;
    }

    /**
     * Makes this a one-frame point model from xyz triples; must run on the GL thread.
     */
    public void setVertices(float[] xyz) {
        // Appends rather than replaces, so a second call leaves two frames.
        MeshModel mesh = new MeshModel();
        mesh.vertices = xyz;
        // A length not divisible by 3 drops the leftover values: 10 floats give 3 vertices.
        mesh.vertexCount = xyz.length / 3;
        mesh.createBuffers();
        meshes.add(mesh);
        loaded = true;
    }
}
