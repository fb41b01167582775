/*
 * Robolectric tests of the game's start. One draws frames on a set-up activity's renderer until
 * the loading state gives way to the menu, checking that mesh-loading progress starts at 0, never
 * falls, and ends at exactly 1. The other checks that creating GameActivity keeps forwarding
 * uncaught errors to the default handler set before it.
 */
package asd.kids_games.pony_on_the_rainbow;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.render.LoadingState;
import app.render.MenuScreen;
import app.render.ScreenManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void loadingHandsOverToTheMenu() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        // Before any choice, the location is unknown: no personalised ads.
        assertFalse(activity.myGDPR.isPersonalized);
        app.render.GameRenderer renderer = activity.getGlesView().renderer;
        // Creating and sizing the surface, then drawing once, puts the screens into LoadingState.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        ScreenManager screens = renderer.screens;
        assertTrue(screens.activeState instanceof LoadingState);
        // The scene registers its models on the first frame: the progress counts from 0 up.
        float progress = renderer.meshLoader.progress;
        assertEquals(0, progress, 0);
        // Up to 600 frames are allowed; the main looper is idled before each one so work posted to
        // the main thread runs between frames.
        for (int i = 0; i < 600 && !(screens.activeState instanceof MenuScreen); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            renderer.onDrawFrame(null);
            assertTrue(renderer.meshLoader.progress >= progress);
            progress = renderer.meshLoader.progress;
        }
        assertTrue(screens.activeState instanceof MenuScreen);
        assertEquals(1, progress, 0);
        controller.pause();
    }

    @Test
    public void anUncaughtErrorAlsoReachesTheHandlerThatWasThere() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        final Throwable[] reached = new Throwable[1];
        // This handler only records the error it is given.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> reached[0] = e);
        try {
            Robolectric.buildActivity(GameActivity.class).create();
            Throwable error = new IllegalStateException();
            // Calls whichever default handler is in place after creation.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), error);
            assertSame(error, reached[0]);
        } finally {
            // The earlier handler is restored so later tests run with it.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
