/*
 * Reads a command list from system properties, launches GameActivity under Robolectric and plays
 * it by hand, and prints one status line at the start and after each command. The main looper is
 * idled around every frame, and each touch is sent through the activity's gameFrame before a frame
 * is drawn. Taps and swipes all become drags: a down, five moves and an up. After each handled
 * command, five more frames are drawn before the status line, which reports the screen, level,
 * hero, scores, login, volume, pony appearance and rate count.
 */
package asd.kids_games.pony_on_the_rainbow;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.render.GameLevel;
import app.render.ScreenManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start: not a test (mvn test leaves it out by its name). It launches GameActivity
 * through the manifest, plays the GL thread's part (surface, frames) that Robolectric's
 * GLSurfaceView never plays, turns typed commands into touches and keys, and prints a status line
 * after each command. Commands come from -Dcommands="a; b; ..." or -DcommandsFile=path:
 * tap X Y, swipe left|right|up|down, drag X1 Y1 X2 Y2, back, key volume-up|volume-down,
 * frames N, pause, resume.
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {
    /**
     * Used for the surface size and for the geometry of the swipes.
     */
    static final int WIDTH = 1280, HEIGHT = 720;

    ActivityController<GameActivity> controller;
    GameActivity activity;
    app.render.GameRenderer renderer;

    @Test
    public void start() throws Exception {
        List<String> commands = new ArrayList<>();
        // File lines come first, then the -Dcommands entries; both may be given, and an empty file
        // name is ignored.
        String file = System.getProperty("commandsFile");
        if (file != null && !file.isEmpty())
            commands.addAll(Files.readAllLines(Paths.get(file)));
        String line = System.getProperty("commands");
        if (line != null)
            commands.addAll(Arrays.asList(line.split(";")));

        // setup() runs create, start and resume, so the activity is live before the surface is
        // sized.
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
        renderer = activity.getGlesView().renderer;
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, WIDTH, HEIGHT);
        frames(1);
        status("start");
        for (String command : commands) {
            command = command.trim();
            // Skips blank entries such as the one left by a trailing semicolon.
            if (command.isEmpty())
                continue;
            run(command.split("\\s+"));
            status(command);
        }
        // Runs the full lifecycle teardown, so the loop thread is not left running after the last
        // command.
        controller.pause().stop().destroy();
    }

    void run(String[] c) throws Exception {
        switch (c[0]) {
            // Returns at once, so frames N draws exactly N frames without the five drawn after the
            // other commands.
            case "frames": frames(Integer.parseInt(c[1])); return;
            // A tap is a drag that starts and ends at the same point: a down, five moves in place,
            // and an up.
            case "tap": drag(f(c[1]), f(c[2]), f(c[1]), f(c[2])); break;
            case "drag": drag(f(c[1]), f(c[2]), f(c[3]), f(c[4])); break;
            case "swipe": {
                // At 1280x720 this gives cx 640, cy 360 and d 240, so swipe left drags from (880,
                // 360) to (400, 360).
                float cx = WIDTH / 2f, cy = HEIGHT / 2f, d = HEIGHT / 3f;
                switch (c[1]) {
                    case "left": drag(cx + d, cy, cx - d, cy); break;
                    case "right": drag(cx - d, cy, cx + d, cy); break;
                    case "up": drag(cx, cy + d, cx, cy - d); break;
                    // Any direction other than left, right or up is treated as down.
                    default: drag(cx, cy - d, cx, cy + d); break;
                }
                break;
            }
            case "back": activity.onBackPressed(); break;
            case "key": {
                // Any key name other than volume-up sends volume down.
                int code = c[1].equals("volume-up") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
                activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
                break;
            }
            case "pause": controller.pause(); break;
            // The surface size is sent again after resuming.
            case "resume": controller.resume(); renderer.onSurfaceChanged(null, WIDTH, HEIGHT); break;
            default: System.out.println("unknown command: " + String.join(" ", c)); return;
        }
        // Five frames let the command's effects play out before the status line.
        frames(5);
    }

    static float f(String s) {
        return Float.parseFloat(s);
    }

    /** A finger down at the first point, moved in steps to the second, and lifted. */
    void drag(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(down, MotionEvent.ACTION_DOWN, x1, y1);
        // Five even steps: from x 0 to 100 the moves go to 20, 40, 60, 80 and 100.
        for (int i = 1; i <= 5; i++)
            touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5);
        touch(down, MotionEvent.ACTION_UP, x2, y2);
    }

    void touch(long down, int action, float x, float y) {
        // Each event waits first, so its event time is later than the one before it.
        SystemClock.sleep(20);
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.gameFrame.dispatchTouchEvent(e);
        e.recycle();
        frames(1);
    }

    /** Frames as the GL thread draws them when the loop thread asks for one. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // Runs whatever the main thread has posted before each frame, and once more after the
            // last.
            shadowOf(Looper.getMainLooper()).idle();
            renderer.onDrawFrame(null);
            try {
                // About 16 ms a frame; an interrupt ends the batch early.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    void status(String command) {
        StringBuilder s = new StringBuilder("[").append(command).append("]");
        ScreenManager screens = renderer.screens;
        // Prints none until the screens exist and one of them is active.
        s.append(" screen=").append(screens == null || screens.activeState == null ? "none" : screens.activeState.getClass().getSimpleName());
        GameLevel level = activity.levelAbstract;
        s.append(" levelId=").append(activity.levelId);
        // Hero position, rainbow power and level score are printed only when the current level is
        // a Level.
        if (level instanceof Level) {
            Level l = (Level) level;
            s.append(" type=").append(l.levelType).append(" x=").append(l.gameHero.x).append(" y=").append(l.gameHero.y)
                    .append(" radugaPower=").append(l.radugaPower).append(" levelScore=").append(l.levelScore);
        }
        // These static getters belong to the GameActivity in app.render, not to this package's
        // GameActivity.
        s.append(" total=").append(activity.getScoreAllLevels()).append(" unlocked=").append(app.render.GameActivity.getCurrentLevelId())
                .append(" login=").append(app.render.GameActivity.getLogin())
                .append(" musicVolume=").append(activity.getSound().musicVolume);
        // The unqualified GameRenderer here is this package's scene renderer, which holds the
        // wing, tail and body-colour state.
        if (renderer.sceneRenderer instanceof GameRenderer) {
            GameRenderer scene = (GameRenderer) renderer.sceneRenderer;
            s.append(" wings=").append(scene.krilyaType[0]).append(" tail=").append(scene.hvostColorShema[0])
                    .append(" body=").append(Arrays.toString(scene.bodyColor));
        }
        // Prints 0 until a download has set levelRates.
        s.append(" rates=").append(screens == null || screens.menuScreen == null || screens.menuScreen.levelRates == null ? 0 : screens.menuScreen.levelRates.size());
        System.out.println(s);
    }
}
