package app.render;

/**
 * A point set a particle is drawn with; not registered with the mesh loader.
 */
public class ParticleShape extends Model3D {
    /**
     * Each call appends another frame to meshes; run it on the GL thread.
     */
    public void setPoints(float[] xyz) {
        setVertices(xyz);
    }
}
