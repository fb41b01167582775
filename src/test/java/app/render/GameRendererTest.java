/*
 * Drives the real GameRenderer under Robolectric and calls the GL callbacks by hand with null GL
 * objects, at a 1280x720 surface. One test turns a widget's drawn position into view pixels and
 * sends a real MotionEvent through the activity's gameFrame, checking that the event reaches the
 * widget. The other replaces a ModelBatch's program with a recorder, to check which sprites an
 * opaque draw visits. The loop thread started by setup is paused after each test.
 */
package app.render;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import asd.kids_games.pony_on_the_rainbow.GameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GameRendererTest {
    ActivityController<GameActivity> controller;
    GameActivity activity;
    GameRenderer renderer;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the activity's loop thread is running until
        // pause() in the @After method.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        renderer = activity.getGlesView().renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        // The first frame builds the screens, and screens is read from it by the tests.
        renderer.onDrawFrame(null);
    }

    /** Stops the loop thread that onResume started. */
    @After
    public void pause() {
        controller.pause();
    }

    @Test
    public void aTouchAtAWidgetsDrawnCentreReachesIt() {
        ScreenManager screens = renderer.screens;
        // A screen change is requested through pendingState and applied on the next drawn frame.
        screens.pendingState = screens.settingsScreen;
        renderer.onDrawFrame(null);
        assertSame(screens.settingsScreen, screens.activeState);

        // The close button's centre in clip space (y up), as drawn, turned into view pixels.
        float[] drawn = screens.settingsScreen.closeButton.background.modelMatrix;
        // Elements 12 and 13 of the column-major model matrix hold the translation, that is, the
        // button's centre in clip space. For example, a clip x of 0 gives (0+1)/2*1280 = 640 px,
        // and a clip y of 0.5 gives (1-0.5)/2*720 = 180 px, because view y grows downward.
        float x = (drawn[12] + 1) / 2 * 1280, y = (1 - drawn[13]) / 2 * 720;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            activity.gameFrame.dispatchTouchEvent(event);
            event.recycle();
        }
        // Touches are handled during frames, so two frames are drawn before the active screen is
        // checked.
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertSame(screens.menuScreen, screens.activeState);
    }

    @Test
    public void aBatchDrawsItsLinesPastAnEmptyFirstOne() {
        final ArrayList<Sprite> drawn = new ArrayList<>();
        // A program that only records the sprites it is asked to draw, in call order.
        final ShaderComposer.ShaderProgram program = renderer.matrixState.new ShaderProgram() {
            @Override
            public void drawNode(Sprite sprite) {
                drawn.add(sprite);
            }
        };
        // createLine does nothing and getProgram always returns the recorder, so the batch's own
        // line setup and shaders stay out of the check.
        SceneRenderer.ModelBatch batch = renderer.sceneRenderer.new ModelBatch() {
            @Override
            public void createLine(int y) {
            }

            @Override
            public ShaderComposer.ShaderProgram getProgram() {
                return program;
            }
        };
        Sprite house = new Sprite(new Model3D(renderer.meshLoader, "house1", "house", 13f, -1), 0, null, new float[16]);
        batch.addLineArray(0, new ArrayList<Sprite>());
        batch.addLineArray(1, new ArrayList<>(Arrays.asList(house)));
        batch.drawNoTransparent();
        assertEquals(Arrays.asList(house), drawn);
    }
}
