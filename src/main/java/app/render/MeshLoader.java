package app.render;

import java.util.ArrayList;

/**
 * Loads the registered models a few per frame. Every Model3D built with a loader registers
 * here; the renderer calls loadNext() once per frame on the GL thread.
 */
public class MeshLoader {
    public static final String MODELS_PACKAGE = "asd.kids_games.pony_on_the_rainbow.Models.";
    public static final int MODELS_PER_FRAME = 3;

    public final ArrayList<Model3D> models = new ArrayList<>();
    /**
     * The loaded fraction of the registered models, 0..1.
     */
    public float progress;

    /**
     * Loads up to MODELS_PER_FRAME models, those marked required first, and updates progress.
     */
    public void loadNext() {
        for (int n = 0; n < MODELS_PER_FRAME; n++) {
            Model3D next = null;
            for (Model3D model : models) {
                // Required models come first; among equals, the earliest registered wins.
                if (!model.loaded && (next == null || model.required && !next.required)) {
                    next = model;
                }
            }
            if (next == null) {
                break;
            }
            next.load();
        }
        int loaded = 0;
        for (Model3D model : models) {
            if (model.loaded) {
                loaded++;
            }
        }
        // With no models, progress is 0 even though isLoaded() returns true.
        progress = models.isEmpty() ? 0 : (float) loaded / models.size();
    }

    public boolean isLoaded() {
        for (Model3D model : models) {
            if (!model.loaded) {
                return false;
            }
        }
        return true;
    }
}
