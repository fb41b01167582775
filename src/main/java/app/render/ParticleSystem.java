/*
 * Draws short-lived particle sprites with one shared texture and shader program. Each
 * ParticleEmitter builds random unit-sphere point shapes. emit adds a Sprite at a position using
 * one of those shapes. updateParticles moves, scales, fades and draws the sprites, and removes
 * each one when its iskriSize reaches 0. Emitters are inner instances and use the outer system's
 * random, texture and program.
 */
package app.render;

import android.opengl.Matrix;

import java.util.ArrayList;
import java.util.Random;

public class ParticleSystem {
    public Random random = new Random();
    public ParticleSystem(GameRenderer renderer, TextureCache.TextureHandle texture, ShaderComposer.ShaderProgram program){
        // Kept for emitters: every emitted Sprite uses this texture and is drawn through this
        // program.
        this.texture = texture;
        this.program = program;
    }
    /**
     * Owns a live particle list and a set of point shapes. Sprites are added by emit and advanced
     * one step per updateParticles call.
     */
    public class ParticleEmitter {
        public final ArrayList<Sprite> particles = new ArrayList<Sprite>();
        public ArrayList<ParticleShape> shapes = new ArrayList<ParticleShape>();
        /**
         * Added to each particle's direction on every update, so its z step shrinks by 0.002 per
         * call.
         */
        public Vector3 gravity = new Vector3(0, 0, -0.002f);
        /**
         * Extra scale per update, fading as progress rises: 1.06 at progress 0 and 1.0 at progress
         * 1.
         */
        public float growthRate = 0.06f;
        /**
         * Starting iskriSize for each emitted particle.
         */
        public float particleSize;

        public ParticleEmitter(int totalPoints, int shapesCount) {
            particleSize = 200;
            for (int shapeIndex = 0; shapeIndex < shapesCount; shapeIndex++) {
                ParticleShape shape = new ParticleShape();
                // totalPoints xyz triples. Each is a random vector in the unit cube, normalised to
                // length 1, so all points lie on the unit sphere.
                float[] points = new float[totalPoints * 3];
                Random rnd = new Random();
                for (int i = 0; i < points.length - 2; i += 3) {
                    points[i] = rnd.nextFloat() - 0.5f;
                    points[i + 1] = rnd.nextFloat() - 0.5f;
                    points[i + 2] = rnd.nextFloat() - 0.5f;
                    float length = (float) Math.sqrt(points[i] * points[i] + points[i + 1] * points[i + 1] + points[i + 2] * points[i + 2]);
                    // Prevents division by zero when all three random components are exactly 0.
                    if(length==0) length = 0.000001f;
                    points[i] /= length;
                    points[i + 1] /= length;
                    points[i + 2] /= length;

                }
                shape.setPoints(points);
                shapes.add(shape);
            }

        }

        public void updateParticles() {
            // Walks backwards so that remove(i) does not skip the next particle.
            for (int i = particles.size() - 1; i >= 0; i--) {
                Sprite thisParticle = particles.get(i);
                // Progress grows by 0.05 per call until it reaches at least 1, about 20 calls.
                if (thisParticle.progressFrom_0_to_1 < 1f)
                    thisParticle.progressFrom_0_to_1 += 0.05f;

                float tx = (thisParticle.direction.getX());
                float ty = (thisParticle.direction.getY());
                float tz = (thisParticle.direction.getZ());
                // Matrix.translateM multiplies on the right, so the step is taken in the model's
                // local frame, after the scales applied in earlier updates.
                Matrix.translateM(thisParticle.modelMatrix, 0,
                        tx, ty, tz);

                // Example: progress 0.5 gives 0.06 * 0.5 + 1 = 1.03.
                float growth = growthRate * (1f - thisParticle.progressFrom_0_to_1) + 1f;
                ShaderComposer.applyScale(growth, growth, growth, thisParticle.modelMatrix);
                thisParticle.direction.add(gravity);

                // The size grows by 10 for roughly the first four updates, while progress is below
                // 0.2, then shrinks by 5. Starting from 200, it peaks near 240 and reaches 0 about
                // 48 updates later.
                thisParticle.iskriSize = thisParticle.progressFrom_0_to_1 < (0.2f)
                        ? thisParticle.iskriSize + 10f
                        : thisParticle.iskriSize - 5f;
                // Removed before drawing, so a particle whose size reaches 0 or below is never
                // drawn.
                if (thisParticle.iskriSize <= 0) {
                    particles.remove(i);
                    continue;
                }
                program.drawNode(thisParticle);
            }
        }

        public void emit(float x, float y, float z, float globalScale, float[] colors) {
            // Picks a random shape, so shapes must not be empty: Random.nextInt(0) throws
            // IllegalArgumentException.
            Sprite newParticle = new Sprite(shapes.get(random.nextInt(shapes.size())), 0, texture, new float[16]);
            newParticle.iskriSize = particleSize;
            newParticle.progressFrom_0_to_1 = 0;
            newParticle.position = new Vector3(x, y, z);
            // Starts at rest, so all movement comes from gravity accumulating in direction.
            newParticle.direction = new Vector3(0, 0, 0);
            // The caller's colour array is stored directly, not copied.
            newParticle.color = colors;
            newParticle.setModelMatrix(x, y, z, globalScale, globalScale, globalScale, 0, 0, 0);
            particles.add(newParticle);
        }

    }


    public TextureCache.TextureHandle texture;
    public ShaderComposer.ShaderProgram program;

}
