/*
 * Creates OpenGL ES textures lazily and caches their ids in three maps, one per kind of source:
 * packed resource keys, Bitmap objects and text keys. Each TextureHandle subclass looks up its key
 * in getTextureId, loads on a miss through PreferenceStore.loadTexture, stores the id only when
 * its success check passes, and then re-reads the map, so a failed load returns null. release
 * deletes the GL texture and then drops the key. Handles that share a key therefore share one id,
 * and releasing any one of them frees it for all. RenderedTexture instead draws sprites once into
 * a RenderTarget framebuffer and returns that target's texture id. Every GLES20 call here needs a
 * GL context current on the calling thread.
 */
package app.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;
import android.util.SparseArray;

import app.render.ShaderComposer.ShaderProgram;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;

public class TextureCache {
    /**
     * Ids of ResourceTexture handles, keyed by ResourceTexture.hashCode().
     */
    public SparseArray<Integer> textureIds = new SparseArray<>();
    /**
     * Ids of BitmapTexture handles, keyed by the Bitmap object itself.
     */
    public HashMap<Bitmap, Integer> bitmapTextures = new HashMap<>();
    /**
     * Ids of TextTexture handles, keyed by TextTexture.cacheKey.
     */
    public HashMap<String, Integer> textTextures = new HashMap<>();

    /**
     * Base for every handle; it holds the min and mag filters passed to the loader, and each
     * subclass decides how getTextureId finds or builds its texture.
     */
    public abstract class TextureHandle {
        public int minFilter, magFilter;
        public Bitmap.Config config;

        public TextureHandle(int min, int mag) {
            minFilter = min;
            magFilter = mag;
            // Of the subclasses here, only TextTexture passes config on, when it creates its
            // bitmap.
            config = Bitmap.Config.ARGB_8888;
            // captures the creation stack trace; the text is not used
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            Throwable t = new Throwable();
            t.printStackTrace(pw);
            writer.toString();
        }

        /**
         * Returns the cached GL id, loading it first on a miss; it returns null when loading
         * failed.
         */
        public abstract Integer getTextureId();

        /**
         * Calling getTextureId here can trigger a load just to delete it. A failed load (no id) and
         * ids of zero or below are skipped, because zero is the default texture.
         */
        public void release() {
            Integer id = getTextureId();
            if (id != null && id > 0) {
                // A false result is only logged, and the delete below still runs.
                if (!GLES20.glIsTexture(id)) {
                    Log.d("TMP", "texture remove.  Trouble. NotLoaded!!!");
                }

                int[] ids = new int[1];
                ids[0] = id;
                GLES20.glDeleteTextures(1, ids, 0);
                Log.d("TMP", "texture remove.  id=" + ids[0]);
                // glGetError returns 0 (GL_NO_ERROR) when nothing failed, so only positive codes
                // are logged.
                int error = GLES20.glGetError();
                if (error > 0) {
                    Log.d("TMP", new StringBuilder("texture remove ERROR.  id=").append(ids[0]).append("  error=").append(error).toString());
                }
                // After a successful delete the name is no longer a texture, so a true result here
                // means the delete did not take effect.
                if (GLES20.glIsTexture(id)) {
                    Log.d("TMP", new StringBuilder("texture remove ERROR.  id=").append(ids[0]).append("  stelLoaded!!!").toString());
                }
            }
        }
    }

    /**
     * Wraps a Bitmap supplied by the caller; recycleBitmap is passed to the loader to say whether
     * the bitmap may be recycled after upload.
     */
    public class BitmapTexture extends TextureHandle {
        public Bitmap bitmap;
        /**
         * Serialises loads made through this handle only; a second handle over the same bitmap has
         * its own lock.
         */
        public final Object lock = new Object();
        public boolean recycleBitmap;

        public BitmapTexture(Bitmap bitmap, boolean recycleBitmap) {
            super(GLES20.GL_LINEAR, GLES20.GL_LINEAR);
            this.bitmap = bitmap;
            this.recycleBitmap = recycleBitmap;
        }

        @Override
        public void release() {
            // The GL delete must come first: it finds the id through the map entry. If the entry
            // were removed first, getTextureId would upload a new texture just to delete it, and
            // the old id would stay allocated.
            super.release();
            TextureCache.this.bitmapTextures.remove(bitmap);
        }

        @Override
        public Integer getTextureId() {
            Integer id = bitmapTextures.get(bitmap);
            if (id == null) {
                Log.d("Loading", "loading texture from Bitmap");
                synchronized (lock) {
                    int textureId = PreferenceStore.loadTexture(bitmap, minFilter, magFilter, recycleBitmap);
                    // A negative id is not stored, so the re-read below gives null and the next
                    // call tries the load again.
                    if (textureId >= 0) {
                        bitmapTextures.put(bitmap, textureId);
                    }
                }
                id = bitmapTextures.get(bitmap);
            }
            return id;
        }
    }

    public class ResourceTexture extends TextureHandle {
        /**
         * Resource id of the image; with both filters it forms the cache key.
         */
        public Integer resourceId;
        /**
         * Passed to loadBitmap together with the resource id; both constructors set it to 2048.
         */
        public int size;

        public ResourceTexture(Integer resourceId, int min, int mag) {
            super(min, mag);
            this.size = 2048;
            this.resourceId = resourceId;
        }

        /**
         * This constructor's default min filter is a mipmap filter, so it gets a different cache
         * key from the same resource with plain linear filters.
         */
        public ResourceTexture(int resourceId) {
            super(GLES20.GL_LINEAR_MIPMAP_NEAREST, GLES20.GL_LINEAR);
            this.size = 2048;
            this.resourceId = Integer.valueOf(resourceId);
        }

        // packs the resource id and both filters into one cache key
        @Override
        public int hashCode() {
            // Both products are int arithmetic. With GL filter constants in the thousands,
            // minFilter * 1000000 passes the int range and wraps. The key stays the same for the
            // same three values but is not a readable decimal packing.
            return (this.resourceId.intValue() + (this.magFilter * 1000)) + (this.minFilter * 1000000);
        }

        @Override
        public void release() {
            super.release();
            // Same order as BitmapTexture.release: delete while the key still maps to the id, then
            // drop the key.
            TextureCache.this.textureIds.remove(hashCode());
        }

        @Override
        public Integer getTextureId() {
            Integer id = textureIds.get(hashCode());
            Bitmap bitmap;
            if (id == null) {
                Log.d("Loading", new StringBuilder("loading texture:").append(this.resourceId).toString());
                try {
                    // Any Error or Exception while decoding is reported, and the load below then
                    // runs with a null bitmap.
                    bitmap = MainApp.getMainActivity().utilMetods.loadBitmap(this.resourceId.intValue(), this.size);
                } catch (Error | Exception ex) {
                    MainApp.getMainActivity().getMyAnalitics().sendError(ex, "loadTexture");
                    bitmap = null;
                }
                // The bitmap was made here, so it may be recycled after upload.
                int textureId = PreferenceStore.loadTexture(bitmap, minFilter, magFilter, true);
                // Only -1 counts as failure on this path; any other value is cached.
                if (textureId != -1) {
                    TextureCache.this.textureIds.put(hashCode(), textureId);
                }
                id = TextureCache.this.textureIds.get(hashCode());
            }
            return id;
        }
    }

    public class TextTexture extends TextureHandle {
        /**
         * When set, this total font size is split evenly across the lines; when null, the size is
         * fitted to maxWidth.
         */
        public Integer textSize;
        /**
         * Width multiplier of the text bitmap, chosen in the constructor as a power of two.
         */
        public int scale;
        public String text;
        public String cacheKey;
        public float textWidth;
        public int maxWidth;
        public int color;

        /**
         * outTextWidth[0] receives the measured text width ratio. The cache key joins text, width,
         * colour and size, so those four decide sharing. Note that scale is not part of the key.
         */
        public TextTexture(String text, int maxWidth, int textColor, float[] outTextWidth, Integer textSize) {
            super(GLES20.GL_LINEAR, GLES20.GL_LINEAR);
            this.config = Bitmap.Config.ARGB_8888;
            this.textSize = textSize;
            this.text = text;
            // Example: text "Go", maxWidth 256, colour -1 (opaque white) and a null textSize give
            // the key "Go|256|-1|null".
            this.cacheKey = new StringBuilder(String.valueOf(text)).append("|").append(maxWidth).append("|").append(textColor).append("|").append(textSize).toString();
            this.maxWidth = maxWidth;
            this.color = textColor;
            this.textWidth = GameRenderer.measureTextRatio(text, maxWidth);
            outTextWidth[0] = this.textWidth;
            // smallest power of two above the text ratio
            for (int i = 0; i < 13; i++) {
                if (this.textWidth < (int) Math.round(Math.pow(2, i))) {
                    this.scale = (int) Math.round(Math.pow(2, i));
                    return;
                }
            }
        }

        @Override
        public void release() {
            super.release();
            TextureCache.this.textTextures.remove(this.cacheKey);
        }

        @Override
        public Integer getTextureId() {
            Integer id = textTextures.get(this.cacheKey);
            if (id == null) {
                long t = System.currentTimeMillis();
                Log.d("Loading", new StringBuilder("loading texture from String ").append(this.text).toString());
                Paint paint = new Paint();
                String[] lines = this.text.split("\n");
                Rect[] bounds = new Rect[lines.length];
                int fontSize;
                // The loop below reads every bounds entry, so on this branch fitTextSize has to
                // fill them.
                if (this.textSize == null) {
                    fontSize = GameRenderer.fitTextSize(lines, this.maxWidth, bounds);
                } else {
                    // Integer division: a textSize of 60 over 3 lines gives 20 per line.
                    fontSize = this.textSize.intValue() / lines.length;
                    paint.setTextSize(fontSize);
                    for (int k = 0; k < lines.length; k++) {
                        String line = lines[k];
                        Rect rect = new Rect();
                        paint.getTextBounds(line, 0, line.length(), rect);
                        bounds[k] = rect;
                    }
                }
                // Set again because the fitTextSize branch has not sized this paint yet.
                paint.setTextSize(fontSize);
                paint.setAntiAlias(false);
                paint.setARGB(255, 255, 255, 255);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.SANS_SERIF);
                paint.setColor(this.color);
                int totalHeight = 0;
                int maxLineWidth = 0;
                for (int k = 0; k < lines.length; k++) {
                    totalHeight += bounds[k].height();
                    maxLineWidth = Math.max(maxLineWidth, bounds[k].width());
                }
                // The bitmap is scale times maxWidth wide and maxWidth tall. Example: scale 4 and
                // maxWidth 128 give 512 by 128.
                int bitmapWidth = this.scale * this.maxWidth;
                Bitmap textBitmap = MainApp.getMainActivity().utilMetods.createBitmap(bitmapWidth, this.maxWidth, this.config);
                // If createBitmap returns null, nothing is drawn and the null bitmap still goes to
                // loadTexture.
                if (textBitmap != null) {
                    Canvas canvas = new Canvas(textBitmap);
                    // Centres the block of lines vertically. Example: maxWidth 128 and totalHeight
                    // 40 start y at 44.
                    int y = this.maxWidth / 2 - totalHeight / 2;
                    // The shadow is shifted right and down by 3% of maxWidth, about 3 pixels for
                    // 128.
                    int shadowOffset = (int) (this.maxWidth * 0.03F);
                    for (int k = 0; k < lines.length; k++) {
                        // blurred black shadow first, then the text itself
                        paint.setColor(Color.BLACK);
                        paint.setMaskFilter(GameRenderer.SHADOW_BLUR);
                        String line = lines[k];
                        int centerX = bitmapWidth / 2;
                        // Bounds from getTextBounds are relative to the baseline, with top
                        // negative, so y - top puts the top of the glyphs at y.
                        canvas.drawText(line, centerX + shadowOffset, y - bounds[k].top + shadowOffset, paint);
                        paint.setColor(this.color);
                        paint.setMaskFilter(null);
                        canvas.drawText(lines[k], centerX, y - bounds[k].top, paint);
                        // Lines are stacked by their measured heights, with no extra spacing
                        // between them.
                        y += bounds[k].height();
                    }
                }
                int textureId = PreferenceStore.loadTexture(textBitmap, minFilter, magFilter, true);
                if (textureId >= 0) {
                    textTextures.put(this.cacheKey, textureId);
                }
                Log.d("TMP", new StringBuilder("texture ").append(this.text).append("  load time =").append(System.currentTimeMillis() - t).toString());
                id = textTextures.get(this.cacheKey);
            }
            return id;
        }
    }

    /**
     * Draws its sources into an off-screen target once and returns that target's texture id;
     * nothing here puts it into a cache map.
     */
    public class RenderedTexture extends TextureHandle {
        public ArrayList<Sprite> sources;
        /**
         * Set after the first render attempt that gets past the readiness check, and never cleared
         * here.
         */
        public boolean ready;
        public RenderTarget target;

        public RenderedTexture(ArrayList<Sprite> sources, ShaderProgram program, float[] clearColor, Vector3 camPos, Vector3 lookAt, int min, int mag, int sizeX, int sizeY) {
            super(min, mag);
            this.target = new RenderTarget(sources, program, clearColor, camPos, lookAt, sizeX, sizeY, min, mag);
            this.sources = sources;
        }

        @Override
        public Integer getTextureId() {
            // Rendering waits until first use, and later calls reuse the result.
            if (!this.ready) {
                render();
            }
            return this.target.textureId;
        }

        public void render() {
            // If any source cannot be drawn yet, it returns before touching GL state and leaves
            // ready false, so the next getTextureId tries again.
            for (Sprite m : this.sources) {
                if (!this.target.program.canDrawNode(m)) {
                    return;
                }
            }
            try {
                // Draws into the target's framebuffer at the target's size instead of the screen.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, target.frameBuffer);
                GLES20.glViewport(0, 0, target.width, target.height);
                // This is the main camera's own projection array and it is overwritten in place,
                // which is why restoreProjection runs afterwards.
                float[] projection = MainApp.getMainActivity().getGlesView().renderer.camera.projectionMatrix;
                float[] eye = target.camPos.values;
                // far plane at twice the camera's distance from the origin
                Matrix.orthoM(projection, 0, -0.5F, 0.5F, 0.5F, -0.5F, 1.0F, (float) Math.sqrt(eye[0] * eye[0] + eye[1] * eye[1] + eye[2] * eye[2]) * 2.0F);
                float[] clear = target.clearColor;
                GLES20.glClearColor(clear[0], clear[1], clear[2], clear[3]);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
                MainApp.getMainActivity().getGlesView().renderer.renderScene(target.camPos, target.lookAt, MainApp.getMainActivity().getGlesView().renderer.scene);
                // A pending camera task runs once inside this pass and is then cleared.
                if (MainApp.getMainActivity().getGlesView().renderer.camera.pendingTask != null) {
                    MainApp.getMainActivity().getGlesView().renderer.camera.pendingTask.execute();
                    MainApp.getMainActivity().getGlesView().renderer.camera.pendingTask = null;
                }
                // The target's own nodes are drawn with its program on top of the rendered scene.
                for (Sprite m : target.nodes) {
                    target.program.drawNode(m);
                }
            } catch (Throwable ex) {
                // A failure is only printed; the restore below still rebinds the screen
                // framebuffer.
                ex.printStackTrace();
            }
            // back to the screen framebuffer and the view's own state
            float[] background = MainApp.getMainActivity().getGlesView().renderer.backgroundColor;
            GLES20.glClearColor(background[0], background[1], background[2], background[3]);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            MainApp.getMainActivity().getGlesView().renderer.restoreView();
            MainApp.getMainActivity().getGlesView().renderer.restoreProjection();
            GLES20.glViewport(0, 0, MainApp.getMainActivity().getGlesView().renderer.viewWidth, MainApp.getMainActivity().getGlesView().renderer.viewHeight);
            // Set even after a caught failure, so a failed render is not retried.
            this.ready = true;
        }
    }
}
