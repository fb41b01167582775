package app.render;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import asd.kids_games.pony_on_the_rainbow.GameActivity;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class GameRendererTest {
    @Test
    public void aTouchAtAWidgetsDrawnCentreReachesIt() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        GameRenderer renderer = activity.getGlesView().renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        TouchEventQueue screens = renderer.eventQueue;
        screens.pendingState = screens.renderCache;
        renderer.onDrawFrame(null);
        assertSame(screens.renderCache, screens.activeState);

        // The close button's centre in clip space (y up), as drawn, turned into view pixels.
        float[] drawn = screens.renderCache.closeButton.background.modelMatrix;
        float x = (drawn[12] + 1) / 2 * 1280, y = (1 - drawn[13]) / 2 * 720;
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            activity.gameFrame.dispatchTouchEvent(event);
            event.recycle();
        }
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertSame(screens.touchHandler, screens.activeState);
        controller.pause();
    }
}
