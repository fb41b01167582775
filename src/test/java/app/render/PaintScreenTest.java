package app.render;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PaintScreenTest {
    GameActivity activity;
    PaintScreen paint;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(asd.kids_games.pony_on_the_rainbow.GameActivity.class).setup().get();
        GameRenderer renderer = activity.getGlesView().renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        paint = renderer.eventQueue.paintBrush;
    }

    /** A wing picker with its tab and three options needing 0, 0 and the given score. */
    PaintScreen.LevelPicker picker(int[] choice, int lastScore) {
        PaintScreen.LevelPicker picker = paint.new LevelPicker(choice, "testWings");
        picker.new ToolButton(null);
        picker.new LevelButton(null, 0);
        picker.new LevelButton(null, 0);
        picker.new LevelButton(null, lastScore);
        paint.activeTool = picker;
        picker.resume();
        return picker;
    }

    void tap(Button button) {
        paint.onTouchUp(button.x, button.y);
    }

    @Test
    public void choiceIsSavedAndRestored() {
        int[] choice = {0};
        tap(picker(choice, 0).levels.get(2));
        assertEquals(2, choice[0]);

        int[] restored = {0};
        picker(restored, 0).selectLast();
        assertEquals(2, restored[0]);
    }

    @Test
    public void optionAboveTheTotalScoreIsRefused() {
        int[] choice = {0};
        tap(picker(choice, activity.getScoreAllLevels() + 7).levels.get(2));
        assertEquals(0, choice[0]);
        assertEquals("Collect 7 more points", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void palettePickSetsTheBodyColour() {
        float[] body = {-1, -1, -1};
        PaintScreen.ColorPicker picker = paint.new ColorPicker(body, "testColor");
        picker.new ToolButton(null);
        paint.activeTool = picker;
        picker.resume();
        picker.colorWheel.bitmap.setPixel(128, 128, 0xFFFF8000);
        paint.onTouchDown(picker.colorWheel.x, picker.colorWheel.y);
        assertArrayEquals(new float[]{1, 128 / 255f, 0}, body, 1e-6f);
        assertEquals(0xFFFF8000, PreferenceStore.getInt("testColor", MainApp.getContext()));
    }
}
