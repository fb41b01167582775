package app.render;

/**
 * A sprite kind the draw path rejects; it is only tested with instanceof.
 */
public class AnimatedSprite extends Sprite {
    public AnimatedSprite(Model3D model3D, int frame0, TextureCache.TextureHandle texture, float[] modelMatrix) {
        // Same as Sprite; only the type differs, for the instanceof check.
        super(model3D, frame0, texture, modelMatrix);
    }
}
