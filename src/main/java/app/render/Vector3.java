/*
 * A mutable 3D float vector stored in the public values array. Most operations change this vector
 * in place, while the copy constructor and cross build a new one.
 */
package app.render;

public class Vector3 {
    /**
     * Public and read directly elsewhere, for example as camPos.values in TextureCache.
     */
    public float[] values = new float[3];

    /**
     * Copies the three components into this vector's own array, so later changes to source do not
     * show here.
     */
    public Vector3(Vector3 source) {
        this.values[0] = source.values[0];
        this.values[1] = source.values[1];
        this.values[2] = source.values[2];
    }

    /**
     * All components start at 0, the default for a new float array.
     */
    public Vector3() {
    }

    public Vector3(float x, float y, float z) {
        this.values[0] = x;
        this.values[1] = y;
        this.values[2] = z;
    }

    public void setX(float x) {
        this.values[0] = x;
    }

    public float getX() {
        return this.values[0];
    }

    public void setY(float y) {
        this.values[1] = y;
    }

    public float getY() {
        return this.values[1];
    }

    public float getZ() {
        return this.values[2];
    }

    public void add(Vector3 a) {
        this.values[0] = this.values[0] + a.values[0];
        this.values[1] = this.values[1] + a.values[1];
        this.values[2] = this.values[2] + a.values[2];
    }

    public void subtract(Vector3 a) {
        this.values[0] = this.values[0] - a.values[0];
        this.values[1] = this.values[1] - a.values[1];
        this.values[2] = this.values[2] - a.values[2];
    }

    public void set(float x, float y, float z) {
        this.values[0] = x;
        this.values[1] = y;
        this.values[2] = z;
    }

    // cross product taken as a x this
    public Vector3 cross(Vector3 a) {
        // Example: this = (1, 0, 0) and a = (0, 1, 0) give (0, 0, -1), which is a x this.
        return new Vector3(
                (getZ() * a.getY()) - (getY() * a.getZ()),
                (getX() * a.getZ()) - (getZ() * a.getX()),
                (getY() * a.getX()) - (getX() * a.getY()));
    }

    public void scale(float scalar) {
        this.values[0] = this.values[0] * scalar;
        this.values[1] = this.values[1] * scalar;
        this.values[2] = this.values[2] * scalar;
    }

    @Override
    public boolean equals(Object o) {
        // o must be a non-null Vector3; anything else fails at the cast or at the first component
        // read. Components are compared with exact float equality.
        Vector3 v = (Vector3) o;
        return this.getX() == v.getX() && this.getY() == v.getY() && this.getZ() == v.getZ();
    }

    public void normalize() {
        // Example: (3, 4, 0) has length 5 and becomes (0.6, 0.8, 0). A zero vector is left as it
        // is.
        double n = Math.sqrt(this.values[0] * this.values[0] + this.values[1] * this.values[1] + this.values[2] * this.values[2]);
        if (n != 0) {
            this.values[0] = (float) (this.values[0] / n);
            this.values[1] = (float) (this.values[1] / n);
            this.values[2] = (float) (this.values[2] / n);
        }
    }

    @Override
    public String toString() {
        // Example output for (1, 2, 3): "X:1.0 Y:2.0 Z:3.0".
        StringBuilder s = new StringBuilder();
        s.append("X:").append(this.values[0]);
        s.append(" Y:").append(this.values[1]);
        s.append(" Z:").append(this.values[2]);
        return s.toString();
    }
}
