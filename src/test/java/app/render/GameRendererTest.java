package app.render;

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
    public void aQueuedTapSwitchesTheScreen() {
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

        // The queue counts y down from the top edge, the screens up from the bottom.
        Button close = screens.renderCache.closeButton;
        screens.touchEvents.add(screens.new TouchEvent(TouchEventQueue.EventType.Click, close.x, 1 - close.y));
        renderer.onDrawFrame(null);
        renderer.onDrawFrame(null);
        assertSame(screens.touchHandler, screens.activeState);
        controller.pause();
    }
}
