package app.render;

import java.util.ArrayList;
import java.util.EnumMap;

/**
 * One drawn instance of a model: a frame (or two frames blended by progressFrom_0_to_1), a
 * texture, a colour and a model matrix.
 */
public class Sprite {
    public enum ExtraKey {Program, ColorMove_float, WaperDrops}

    public Model3D model3D;
    /**
     * Optional second model for the blend target; when null frame1 is taken from model3D.
     */
    public Model3D model3d_1;
    /**
     * An index into model3D.meshes, so it must be below that list's size once the model is loaded.
     */
    public int frame0;
    public int frame1;
    public float progressFrom_0_to_1;
    public TextureCache.TextureHandle texture;
    /**
     * A fresh white per sprite, because widgets write single components before setting it.
     */
    public float[] color = new float[]{1, 1, 1, 1};
    public float[] pelenaColor;
    public ArrayList<float[]> spotLights;
    public float iskriSize;
    public Vector3 direction;
    public Vector3 position;
    public float[] modelMatrix;
    public String nodeName;
    /**
     * An EnumMap takes only ExtraKey keys and no null key, and a key that was never put reads as
     * null.
     */
    public EnumMap<ExtraKey, Object> extras = new EnumMap<>(ExtraKey.class);

    /**
     * The matrix is kept by reference and left as it is, so several sprites can share one.
     */
    public Sprite(Model3D model3D, int frame0, TextureCache.TextureHandle texture, float[] modelMatrix) {
        this.model3D = model3D;
        this.frame0 = frame0;
        this.texture = texture;
        this.modelMatrix = modelMatrix;
    }

    /**
     * Position, then scale, then rotation (in degrees).
     */
    public Sprite(Model3D model3D, int frame0, TextureCache.TextureHandle texture, float x, float y, float z,
                  float scaleX, float scaleY, float scaleZ, float rotateX, float rotateY, float rotateZ) {
        // A fresh 16-float matrix, so unlike the array constructor this sprite shares nothing.
        this(model3D, frame0, texture, new float[16]);
        setModelMatrix(x, y, z, scaleX, scaleY, scaleZ, rotateX, rotateY, rotateZ);
    }

    /**
     * Writes into the existing modelMatrix array, so sprites sharing it move together.
     */
    public void setModelMatrix(float x, float y, float z, float scaleX, float scaleY, float scaleZ,
                               float rotateX, float rotateY, float rotateZ) {
        // setTransform takes rotation before scale, so the two triples swap places here.
        ShaderComposer.setTransform(modelMatrix, x, y, z, rotateX, rotateY, rotateZ, scaleX, scaleY, scaleZ);
    }

    public void putExtra(ExtraKey key, Object value) {
        extras.put(key, value);
    }

    public Object getExtra(ExtraKey key) {
        return extras.get(key);
    }
}
