/*
 * Tests the paint screen's wing, tail and body-colour tools against the pony scene renderer that
 * the first frame builds. Setup starts the activity, calls the GL callbacks by hand, keeps that
 * scene renderer in pony and switches to the paint screen. tap calls onTouchDown and onTouchUp on
 * the screen directly, without the touch queue or frames. Index 0 of paint.tools sets krilyaType,
 * index 1 sets hvostColorShema and index 2 is the body ColorPicker; tapping a tool's touchArea
 * opens it.
 */
package app.render;

import android.graphics.Color;
import android.util.SparseArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Drives the paint tools that the game scene's createAll builds: wings, tail, body colour. */
@RunWith(RobolectricTestRunner.class)
public class PaintScreenTest {
    asd.kids_games.pony_on_the_rainbow.GameRenderer pony;
    PaintScreen paint;
    ActivityController<asd.kids_games.pony_on_the_rainbow.GameActivity> controller;

    /** Starts the activity and draws a frame, so the scene is built and fills the paint screen. */
    @Before
    public void start() {
        controller = Robolectric.buildActivity(asd.kids_games.pony_on_the_rainbow.GameActivity.class).setup();
        GameActivity activity = controller.get();
        GameRenderer renderer = activity.getGlesView().renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        // The scene renderer is the game's own renderer class in the other package, which holds
        // the pony's appearance arrays read by the tests.
        pony = (asd.kids_games.pony_on_the_rainbow.GameRenderer) renderer.sceneRenderer;
        paint = renderer.screens.paintScreen;
        renderer.screens.pendingState = paint;
        renderer.onDrawFrame(null);
    }

    /** Stops the loop thread that onResume started. */
    @After
    public void pause() {
        controller.pause();
    }

    void tap(Button button) {
        paint.onTouchDown(button.x, button.y);
        paint.onTouchUp(button.x, button.y);
    }

    PaintScreen.LevelPicker picker(int tab) {
        PaintScreen.LevelPicker picker = (PaintScreen.LevelPicker) paint.tools.get(tab);
        tap(picker.touchArea);
        return picker;
    }

    @Test
    public void choiceIsSavedAndRestored() {
        // Level button 2 of the first tool sets krilyaType[0] to 2, and button 4 of the second
        // sets hvostColorShema[0] to 4.
        tap(picker(0).levels.get(2));
        tap(picker(1).levels.get(4));
        assertEquals(2, pony.krilyaType[0]);
        assertEquals(4, pony.hvostColorShema[0]);
        tap(paint.closeButton);
        // Closing only requests the menu through pendingState; no frame is drawn to apply it.
        assertSame(paint.screens.menuScreen, paint.screens.pendingState);

        // A whole new activity is started after the pause, so the values can only come back
        // through what was saved.
        pause();
        start();
        assertEquals(2, pony.krilyaType[0]);
        assertEquals(4, pony.hvostColorShema[0]);
    }

    @Test
    public void optionAboveTheTotalScoreIsRefused() {
        PaintScreen.LevelPicker wings = picker(0);
        PaintScreen.LevelPicker.LevelButton locked = wings.levels.get(2);
        // Seven points above the current total, so the refusal has to name a gap of exactly 7.
        locked.requiredScore = MainApp.getMainActivity().getScoreAllLevels() + 7;
        tap(locked);
        assertEquals(0, pony.krilyaType[0]);
        assertEquals("Collect 7 more points", ShadowToast.getTextOfLatestToast());
        // The plates are drawn, the chosen option's in the selected colour, the locked one's in
        // the error colour.
        paint.draw();
        SparseArray<Sprite> hud = paint.screens.engine.scene.hud.layer.sprites;
        assertTrue(hud.indexOfValue(locked.background) >= 0);
        assertSame(paint.errorColor, locked.background.color);
        assertSame(paint.selectedColor, wings.levels.get(0).background.color);
    }

    @Test
    public void palettePickSetsTheBodyColour() {
        PaintScreen.ColorPicker body = (PaintScreen.ColorPicker) paint.tools.get(2);
        tap(body.touchArea);
        tap(body.palette);
        // A tap at the palette's centre is expected to pick the pixel at (128, 128) of its bitmap.
        int color = body.palette.bitmap.getPixel(128, 128);
        assertArrayEquals(new float[]{Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1},
                pony.bodyColor, 1e-6f);
        assertEquals(color, PreferenceStore.getInt("bodyColor", MainApp.getContext()));
    }

    @Test
    public void twoSwatchesFitAboveThePaletteInLandscape() {
        PaintScreen.ColorPicker body = (PaintScreen.ColorPicker) paint.tools.get(2);
        // The new swatch is not kept, so the test relies on construction adding it to
        // body.swatches, next to the picker's own swatch.
        body.new ColorSwatch(null, new float[3], "secondColor");
        tap(body.touchArea);
        for (PaintScreen.ColorPicker.ColorSwatch swatch : body.swatches) {
            assertTrue(swatch.height > 0);
            // For every swatch, its y plus half its height must not pass the palette's y minus
            // half its height, with 1e-6 allowed for float rounding.
            assertTrue(swatch.y + swatch.height / 2 <= body.palette.y - body.palette.height / 2 + 1e-6f);
        }
    }
}
