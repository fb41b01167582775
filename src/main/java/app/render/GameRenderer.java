package app.render;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.SparseArray;

import asd.kids_games.pony_on_the_rainbow.R;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The engine renderer: holds the view size, textures, shaders, camera and the screens, and on
 * every frame switches screens, feeds them the queued touches, draws the 3D scene and then the
 * HUD sprites the screens queued.
 */
public class GameRenderer implements GLSurfaceView.Renderer {
    public static final BlurMaskFilter SHADOW_BLUR = new BlurMaskFilter(3, BlurMaskFilter.Blur.NORMAL);

    public int viewWidth;
    public int viewHeight;
    /**
     * viewWidth / viewHeight; above 1 is landscape. aspectY is its inverse.
     */
    public float aspectX = 1;
    public float aspectY = 1;
    /**
     * Pixel height of a text texture, a power of two.
     */
    public int fontSize = 64;

    public TextureCache textureStore = new TextureCache();
    public ShaderComposer matrixState = new ShaderComposer();
    public MeshLoader meshLoader = new MeshLoader();
    public Camera camera = new Camera();
    public Scene scene = new Scene();
    public FpsCounter fpsCounter = new FpsCounter();
    public ScreenManager screens;
    public TouchControl touchControl;
    /**
     * The quad (-1..1 in x and y) every HUD sprite is drawn with.
     */
    public Model3D spriteModel = new Model3D();
    public SceneRenderer sceneRenderer;
    public ShaderComposer.ShaderProgram hudProgram;

    /**
     * GlowPlugins keep this object, so it is only ever set, never replaced.
     */
    public final Vector3 fadeCenter = new Vector3();
    public float fadeDistance = 60;
    public Vector3 cameraOffset = new Vector3(0, 0, 10);
    public Vector3 cameraForward = new Vector3(0, 1, 0);
    public Vector3 axisZ = new Vector3(0, 0, 1);
    /**
     * The same object as axisZ, so changing the components of either changes both.
     */
    public Vector3 cameraUp = axisZ;
    public float zoom = 60;
    public float minZoom = 60;
    public float maxZoom = 100;
    public float zoomScale = 1;
    public float viewDistance = 60;
    public int frameCounter;

    public float[] backgroundColor = {0.55f, 0.8f, 1, 1};
    public float[] buttonColor = {1, 1, 1, 1};
    public TextureCache.TextureHandle button0Fon = textureStore.new ResourceTexture(R.drawable.button_0_fon);
    public TextureCache.TextureHandle button0Decor = textureStore.new ResourceTexture(R.drawable.button_0_decor);
    public TextureCache.TextureHandle startTexture = textureStore.new ResourceTexture(R.drawable.button_1_fon);
    public TextureCache.TextureHandle startDecorTexture = textureStore.new ResourceTexture(R.drawable.button_1_decor);

    public final float[] lookAtMatrix = new float[16];
    public final float[] inverseViewProjection = new float[16];

    public interface PendingTask {
        void execute();
    }

    public class Camera {
        public float[] projectionMatrix = new float[16];
        public PendingTask pendingTask;
    }

    public class Layer {
        public SparseArray<Sprite> sprites = new SparseArray<>();
    }

    public class Hud {
        public Layer layer = new Layer();
    }

    /**
     * hud.layer.sprites is the HUD list of the current frame, in draw order.
     */
    public class Scene {
        public Hud hud = new Hud();
    }

    public class FpsCounter {
        /**
         * Times of the last frames in ms; the activity clears them on resume.
         */
        public final ArrayList<Long> frameTimes = new ArrayList<>();
        public float fpsDelay;
    }

    public GameRenderer() {
        MeshModel quad = new MeshModel();
        // Two counter-clockwise triangles. With GL_CULL_FACE on, reversing the winding would cull
        // the quad.
        quad.vertices = new float[]{-1, -1, 0, 1, -1, 0, 1, 1, 0, -1, -1, 0, 1, 1, 0, -1, 1, 0};
        // bitmap row 0 is v = 0, so v = 0 goes to the top edge
        quad.texCoords = new float[]{0, 1, 1, 1, 1, 0, 0, 1, 1, 0, 0, 0};
        quad.vertexCount = 6;
        // Set by hand because createArrays is not run for this mesh.
        quad.hasTexBuffer = true;
        spriteModel.meshes.add(quad);
    }

    /**
     * Width / height of the text when each of its lines is heightPx / lines tall, the size
     * TextTexture draws it at.
     */
    public static float measureTextRatio(String text, int heightPx) {
        String[] lines = text.split("\n");
        Paint paint = new Paint();
        // Each line gets heightPx / lines tall. For example, 128 px with 2 lines draws at size 64.
        paint.setTextSize(heightPx / lines.length);
        float width = 0;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        // Relative to the whole height, not one line.
        return width / heightPx;
    }

    /**
     * Grows the font until the lines fill 60% of heightPx; fills outBounds for that size.
     */
    public static int fitTextSize(String[] lines, int heightPx, Rect[] outBounds) {
        Paint paint = new Paint();
        int size = 0;
        int sum = 0;
        // Steps the size by 1 until the summed line heights reach 60% of heightPx, capped at
        // heightPx. outBounds needs at least lines.length entries. With no lines the sum stays 0,
        // so it runs up to heightPx. With heightPx 0 it returns 0 and fills nothing.
        while (sum < heightPx * 0.6f && size < heightPx) {
            paint.setTextSize(++size);
            sum = 0;
            for (int k = 0; k < lines.length; k++) {
                outBounds[k] = new Rect();
                paint.getTextBounds(lines[k], 0, lines[k].length(), outBounds[k]);
                sum += outBounds[k].height();
            }
        }
        return size;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // GL state belongs to the context, so it is set again on every surface creation.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        spriteModel.meshes.get(0).createBuffers();
        hudProgram = matrixState.new ShaderProgram("hud");
        hudProgram.new NodeCollectorPlugin();
        hudProgram.ensureMatrixPlugin();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        aspectX = width / (float) height;
        aspectY = height / (float) width;
        // e.g. 1080 x 1920 gives 128
        fontSize = Integer.highestOneBit(Math.max(1, Math.min(width, height) / 8));
        GLES20.glViewport(0, 0, width, height);
        // The projection depends on aspectX, so it is rebuilt after it changes.
        restoreProjection();
        // Null until the first frame creates the screens.
        if (screens != null) {
            screens.activeState.updateLayout();
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        frameCounter++;
        long now = System.currentTimeMillis();
        // Synchronized because the activity clears this list from its own thread. Only the last 60
        // times are kept.
        synchronized (fpsCounter.frameTimes) {
            fpsCounter.frameTimes.add(now);
            if (fpsCounter.frameTimes.size() > 60) fpsCounter.frameTimes.remove(0);
        }
        meshLoader.loadNext();
        if (screens == null) {
            // Created on the first frame, on the GL thread, and entered before the scene renderer
            // exists.
            screens = new ScreenManager(this);
            enterScreen(screens.activeState);
            sceneRenderer = MainApp.getMainActivity().createRenderer();
        }
        // Read once per frame, so a switch requested during this frame's touches applies on the
        // next frame.
        BaseScreen next = screens.pendingState;
        if (next != screens.activeState) {
            screens.activeState.onLeave();
            screens.activeState = next;
            enterScreen(next);
        }
        ScreenManager.TouchEvent event;
        while ((event = screens.touchEvents.poll()) != null) {
            BaseScreen screen = screens.activeState;
            switch (event.type) {
                case Select:
                    screen.onTouchDown(event.x, event.y);
                    break;
                case Move:
                    screen.onTouchHold(event.x, event.y, event.timestamp);
                    break;
                case Click:
                    screen.onTouchUp(event.x, event.y);
                    break;
                case DeselectAll:
                    screen.onTouchCancel();
                    break;
            }
        }

        // Restores the default framebuffer and the full viewport in case a render-to-texture pass
        // left others bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClearColor(backgroundColor[0], backgroundColor[1], backgroundColor[2], backgroundColor[3]);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // A failing scene is reported, and the HUD is still drawn this frame.
        try {
            sceneRenderer.renderFrame(null, frameCounter, now);
        } catch (Throwable e) {
            MainApp.getMainActivity().getMyAnalitics().sendError(e, "renderFrame");
        }

        screens.activeState.draw();
        SparseArray<Sprite> sprites = scene.hud.layer.sprites;
        // Rendered textures draw themselves on first use; that must not happen inside the batch.
        for (int i = 0; i < sprites.size(); i++) {
            // Every queued sprite must have a texture; a null one throws here.
            sprites.valueAt(i).texture.getTextureId();
        }
        hudProgram.drawNodes(sprites);
        // Cleared so the next frame starts empty; Button keys its entries on size().
        sprites.clear();
    }

    public void enterScreen(BaseScreen screen) {
        screen.reset();
        screen.onEnter();
        screen.updateLayout();
    }

    /**
     * View from cameraOffset along cameraForward, then the projection; also moves the fade
     * centre to the camera.
     */
    public void updateCamera() {
        restoreView();
        restoreProjection();
        // Set in place because GlowPlugins hold this object.
        fadeCenter.set(cameraOffset.getX(), cameraOffset.getY(), cameraOffset.getZ());
        fadeDistance = zoom;
    }

    public void restoreView() {
        setLookAt(cameraOffset, cameraForward);
    }

    /**
     * Rebuilds the screen projection and the shaders' matrix from the current view.
     */
    public void restoreProjection() {
        // 60° vertical field of view, near 0.5, far zoom * 3; for example, zoom 60 gives 180.
        Matrix.perspectiveM(camera.projectionMatrix, 0, 60, aspectX, 0.5f, zoom * 3);
        applyMatrix();
        // screenToWorld reads this inverse. renderScene does not update it, so it stays the last
        // screen view.
        Matrix.invertM(inverseViewProjection, 0, matrixState.viewProjectionMatrix, 0);
    }

    /**
     * Draws with the view from eye along forward and the projection now in camera (render to
     * texture).
     */
    public void renderScene(Vector3 eye, Vector3 forward, Scene scene) {
        setLookAt(eye, forward);
        applyMatrix();
    }

    public void setLookAt(Vector3 eye, Vector3 forward) {
        Matrix.setLookAtM(lookAtMatrix, 0, eye.getX(), eye.getY(), eye.getZ(),
                eye.getX() + forward.getX(), eye.getY() + forward.getY(), eye.getZ() + forward.getZ(),
                cameraUp.getX(), cameraUp.getY(), cameraUp.getZ());
    }

    /**
     * matrixState.viewProjectionMatrix = projection * view; the programs upload it only on their
     * first draw after activation, so the active one is dropped.
     */
    public void applyMatrix() {
        // Projection times view: the view is applied to vertices first.
        Matrix.multiplyMM(matrixState.viewProjectionMatrix, 0, camera.projectionMatrix, 0, lookAtMatrix, 0);
        if (matrixState.activeProgram != null) {
            matrixState.activeProgram.disableAttribs();
            matrixState.activeProgram = null;
        }
    }

    /**
     * x, y from -0.5 to 0.5 across the view, y up; returns the direction of the eye ray through
     * that point.
     */
    public Vector3 screenToWorld(float x, float y) {
        float[] far = new float[4];
        // x * 2 maps -0.5..0.5 to -1..1. z = 1 is the far plane. Dividing by w gives a world
        // point.
        Matrix.multiplyMV(far, 0, inverseViewProjection, 0, new float[]{x * 2, y * 2, 1, 1}, 0);
        // Subtracting cameraOffset assumes the view was built from it, as restoreView does. The
        // result is not normalised.
        return new Vector3(far[0] / far[3] - cameraOffset.getX(), far[1] / far[3] - cameraOffset.getY(), far[2] / far[3] - cameraOffset.getZ());
    }
}
