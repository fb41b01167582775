/*
 * Tests the main menu through its queued touch events and drawn frames, with level 3 stored as the
 * highest unlocked level and both server lists emptied. Setup starts the activity, calls the GL
 * callbacks by hand and switches to the menu. touch queues a TouchEvent at widget coordinates and
 * draws one frame; tap sends a Click and draws a second frame. Tests then draw extra frames so
 * animations can end before the state is checked. The cases cover navigation, the exit screen, the
 * login keyboard, the level strip and its textures, the start hand-over and the ad banner.
 */
package app.render;

import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import asd.kids_games.pony_on_the_rainbow.GameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    ActivityController<GameActivity> controller;
    GameActivity activity;
    GameRenderer renderer;
    ScreenManager screens;
    MenuScreen menu;

    @Before
    public void openMenu() {
        // Level 3 is the highest unlocked one.
        PreferenceStore.saveInt("levelId", RuntimeEnvironment.getApplication(), 3);
        // setup() runs create, start and resume, which starts the loop thread that pause() stops
        // after each test.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        // No outside servers: the tests stand in for what they would send.
        activity.dataSync.rateServers.clear();
        activity.dataSync.adServers.clear();
        renderer = activity.getGlesView().renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        screens = renderer.screens;
        menu = screens.menuScreen;
        // The menu is requested and then applied by the frame that follows.
        screens.pendingState = menu;
        frames(1);
    }

    /** Stops the loop thread that onResume started. */
    @After
    public void pause() {
        controller.pause();
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            renderer.onDrawFrame(null);
        }
    }

    /** A touch of the given type at a widget's centre. */
    void touch(ScreenManager.EventType type, float x, float y) {
        // Coordinates are the widgets' own x and y units, not view pixels; a move of 0.3 is a long
        // drag in these units.
        screens.touchEvents.add(screens.new TouchEvent(type, x, y));
        frames(1);
    }

    void tap(Button button) {
        // The second frame gives a screen change requested by the click a frame to take effect
        // before the test looks.
        touch(ScreenManager.EventType.Click, button.x, button.y);
        frames(1);
    }

    @Test
    public void startOpensPlayAndBackReturnsToTheMenu() {
        // Index 1 of the menu buttons is the start button and index 0 the settings button, as the
        // tests below use them.
        tap(menu.buttons.get(1));
        assertSame(screens.playScreen, screens.activeState);
        activity.onBackPressed();
        // The back press is handled on a frame, so one is drawn before the check.
        frames(1);
        assertSame(menu, screens.activeState);
    }

    @Test
    public void backOpensTheExitScreenWhoseResumeAndExitWork() {
        activity.onBackPressed();
        frames(1);
        ExitMenu exit = screens.exitScreen;
        assertSame(exit, screens.activeState);
        tap(exit.resumeButton);
        assertSame(menu, screens.activeState);
        activity.onBackPressed();
        frames(1);
        // The exit button must finish the activity itself, not just change the screen.
        tap(exit.exitButton);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theNameKeyboardEditsTheLogin() {
        DataSync.RateDownloader downloader = activity.dataSync.new RateDownloader();
        // A single rate row with an empty name, so the rates panel has content to open.
        menu.levelRates = new ArrayList<>(Arrays.asList(downloader.new GameRate(1, 0, "")));
        frames(1);
        tap(menu.ratesPanel.title);
        // Twelve frames let the panel open after the tap on its title.
        frames(12);
        MenuScreen.MenuLayout.NameField field = menu.ratesPanel.nameField;
        // A Move event on the name field is what starts editing here.
        touch(ScreenManager.EventType.Move, field.x, field.y);
        MenuScreen.MenuLayout.Keyboard keyboard = menu.ratesPanel.keyboard;
        assertTrue(keyboard.editing);
        // Drawn from the top: digits, q..p, z..m, then the symbols and Ok (clip space y is up).
        assertTrue(key(keyboard, "1").label.modelMatrix[13] > key(keyboard, "q").label.modelMatrix[13]);
        assertTrue(key(keyboard, "q").label.modelMatrix[13] > key(keyboard, "z").label.modelMatrix[13]);
        assertTrue(key(keyboard, "z").label.modelMatrix[13] > key(keyboard, keyboard.okKey).label.modelMatrix[13]);
        // The first letter is a capital; up capitalises the next one only.
        for (String key : new String[]{"a", keyboard.upKey, "b", "c", keyboard.backKey}) {
            // Traced: a becomes A as the first letter, up makes b a capital B, c stays lower case,
            // and back removes it, which leaves "AB".
            tap(key(keyboard, key));
        }
        assertEquals("AB", GameActivity.getLogin());
        // After 20 taps of x the login would be 22 characters long, but it is cut at 16.
        for (int i = 0; i < 20; i++) {
            tap(key(keyboard, "x"));
        }
        assertEquals(16, GameActivity.getLogin().length());
        // Ok closes the keyboard and ends editing.
        tap(key(keyboard, keyboard.okKey));
        assertFalse(keyboard.editing);
    }

    /**
     * Finds a key by its text across all rows, and throws an AssertionError naming the text when
     * no key matches.
     */
    static Button key(MenuScreen.MenuLayout.Keyboard keyboard, String text) {
        for (ArrayList<Button> row : keyboard.rows) {
            for (Button key : row) {
                if (((MenuScreen.MenuLayout.Keyboard.Key) key).text.equals(text)) return key;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void theLevelStripSelectsAmongTheUnlockedLevels() {
        MenuScreen.LevelScroll strip = menu.levelScroll;
        // Set from the levelId preference stored before the activity started.
        assertEquals(3, activity.levelId);
        // The "Level" label slides the strip down into view.
        tap(strip.label);
        frames(12);
        // A locked level cannot be chosen, not even once the strip is laid out again.
        tap(strip.scrollContent.items.get(4));
        frames(30);
        // A fresh layout must not let the locked choice through either.
        menu.updateLayout();
        assertEquals(3, activity.levelId);
        tap(strip.scrollContent.items.get(1));
        frames(30);
        assertEquals(1, activity.levelId);
        // A drag to the left moves on to higher levels, up to the highest unlocked one.
        MenuScreen.LevelScroll.ScrollContent.LevelItem item = strip.scrollContent.items.get(1);
        // A move on item 1, then a move 0.3 to the left, then DeselectAll as the release. The 100
        // frames let the scroll settle, and it stops at level 3, the highest unlocked one.
        touch(ScreenManager.EventType.Move, item.x, item.y);
        touch(ScreenManager.EventType.Move, item.x - 0.3f, item.y);
        touch(ScreenManager.EventType.DeselectAll, 0, 0);
        frames(100);
        assertEquals(3, activity.levelId);
    }

    @Test
    public void aLevelOpenedWhileTheMenuStaysShowsItsNumberAndTheLockStays() {
        MenuScreen.LevelScroll.ScrollContent content = menu.levelScroll.scrollContent;
        tap(menu.levelScroll.label);
        frames(12);
        // Every locked item shares this one lock texture.
        TextureCache.ResourceTexture lock = content.lockTexture;
        assertSame(lock, content.items.get(5).label.texture);
        // An entry in textureIds under the texture's hash code means the lock has been uploaded.
        assertNotNull(renderer.textureStore.textureIds.get(lock.hashCode()));
        // Levels 4 and 5 open, as wins do, while the strip keeps its items.
        PreferenceStore.saveInt("levelId", RuntimeEnvironment.getApplication(), 5);
        // as entering the menu again does
        menu.updateLayout();
        // After the new layout, item 5 shows its own texture instead of the lock.
        assertNotSame(lock, content.items.get(5).label.texture);
        // Picking level 1 scrolls level 5 out: its own texture goes, the shared lock stays.
        tap(content.items.get(1));
        frames(60);
        // Once scrolled out of view, item 5 is dropped from the items lookup.
        assertNull(content.items.get(5));
        assertNotNull(renderer.textureStore.textureIds.get(lock.hashCode()));
    }

    @Test
    public void theLevelPickedOnTheStripSurvivesSettingsAndIsTheOneStartPlays() {
        tap(menu.levelScroll.label);
        frames(12);
        tap(menu.levelScroll.scrollContent.items.get(2));
        frames(30);
        tap(menu.buttons.get(0));
        // The level choice has to outlive this round trip through settings.
        assertSame(screens.settingsScreen, screens.activeState);
        tap(screens.settingsScreen.closeButton);
        frames(30);
        assertSame(menu, screens.activeState);
        assertEquals(2, activity.levelId);
        // No rating download exists while the player is still in the menu.
        assertNull(activity.dataSync.rateDownloader);
        // Start hands over to the game: the picked level plays and the rates are asked for.
        tap(menu.buttons.get(1));
        assertSame(screens.playScreen, screens.activeState);
        assertEquals(2, activity.getLevel().levelId);
        assertNotNull(activity.dataSync.rateDownloader);
    }

    @Test
    public void aTapOnTheLoadedBannerOpensThePromotedApp() {
        AdManager.AdPromotion promotion = activity.getAdManager().promotion;
        // Fakes a loaded promotion: a package name and an 8x8 bitmap.
        promotion.packageName = "com.example.promoted";
        promotion.bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        activity.onBackPressed();
        frames(1);
        ExitMenu exit = screens.exitScreen;
        // Drawn once by hand so that the banner's label sprite is put on the HUD layer.
        exit.draw();
        assertTrue(renderer.scene.hud.layer.sprites.indexOfValue(((Button) exit.adBanner).label) >= 0);
        // The HUD is cleared before the tap, so the tap does not depend on sprites left from this
        // draw.
        renderer.scene.hud.layer.sprites.clear();
        tap(exit.adBanner);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The started intent must be ACTION_VIEW with data ending in id= and the promoted package.
        assertTrue(intent.getData().toString().endsWith("id=com.example.promoted"));
    }
}
