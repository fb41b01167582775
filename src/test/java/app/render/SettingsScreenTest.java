/*
 * Tests the settings screen's volume track and close button after building it at a 1280x720
 * surface and laying it out. Touches go to onTouchDown and onTouchUp directly, without the touch
 * queue or frames. The volume is read back from the Android AudioManager music stream, and the
 * screen change from pendingState.
 */
package app.render;

import android.content.Context;
import android.media.AudioManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import asd.kids_games.pony_on_the_rainbow.GameActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    ActivityController<GameActivity> controller;
    ScreenManager screens;
    SettingsScreen settings;

    @Before
    public void openSettings() {
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        GameRenderer renderer = activity.getGlesView().renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 1280, 720);
        renderer.onDrawFrame(null);
        screens = renderer.screens;
        settings = screens.settingsScreen;
        // Laid out directly, so the widgets have positions without switching to the settings
        // screen first.
        settings.updateLayout();
    }

    /** Stops the loop thread that onResume started. */
    @After
    public void pause() {
        controller.pause();
    }

    @Test
    public void tapOnTheTrackSetsTheMusicVolume() {
        SettingsScreen.VolumePanel.VolumeBackground track = settings.volumePanel.background;
        // A quarter from the track's left edge.
        settings.onTouchDown(track.x - track.width / 4, track.y);
        AudioManager audio = (AudioManager) MainApp.getContext().getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The volume is truncated to an int. If the maximum were 15, say, 0.25*15 = 3.75 gives 3,
        // and volumeLevel becomes 3/15 = 0.2 rather than 0.25.
        assertEquals((int) (0.25f * max), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals((int) (0.25f * max) * 1f / max, settings.volumePanel.volumeLevel, 1e-6);
    }

    @Test
    public void closeReturnsToTheMenu() {
        // Settings is made the pending screen first, so the check sees the close button replace it
        // with the menu.
        screens.pendingState = settings;
        settings.onTouchUp(settings.closeButton.x, settings.closeButton.y);
        assertSame(screens.menuScreen, screens.pendingState);
    }
}
