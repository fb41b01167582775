/*
 * Builds every game screen and starts with the loading screen both active and pending. Other code
 * switches screens by assigning pendingState, which is volatile because threads other than the one
 * reading it write it. Touches arrive in pixels, are divided by the view size into 0..1
 * coordinates, and are queued with a timestamp. The constructor also adds a paint button to the
 * menu when the activity supplies a paint screen, and sets the activity's level id from stored
 * progress.
 */
package app.render;

import java.util.concurrent.ConcurrentLinkedQueue;

// Очередь касаний и набор фрагментов экрана, между которыми переключается игра.
public class ScreenManager {
    public LoadingState loadingState;

    public BaseScreen activeState;

    public volatile BaseScreen pendingState;

    /**
     * ConcurrentLinkedQueue lets one thread add touches while another drains them without locking.
     */
    public final ConcurrentLinkedQueue<TouchEvent> touchEvents = new ConcurrentLinkedQueue<>();

    public class TouchEvent {
        public EventType type;
        public long timestamp;
        public float x;
        public float y;

        public TouchEvent(EventType t, float x, float y) {
            type = t;
            this.x = x;
            this.y = y;
            // The timestamp is taken when the event is queued.
            timestamp = System.currentTimeMillis();
        }
    }

    public MenuScreen menuScreen;
    public SettingsScreen settingsScreen;
    public PlayScreen playScreen;
    public PauseScreen pauseScreen;
    public ExitMenu exitScreen;
    public FeedbackScreen feedbackScreen;
    public AdsScreen adsScreen;
    public PaintScreen paintScreen;

    public GameRenderer engine;

    public enum EventType {
        Select, DeselectAll, Click, Move
    }

    public void queueMove(float x, float y)//in pixels
    {
        //в нормированые для работы с данным фрагметом координаты
        float gx = x/engine.viewWidth;
        // Example: x 540 on a 1080-pixel-wide view gives 0.5.
        float gy = y/engine.viewHeight;
        touchEvents.add(new TouchEvent(EventType.Move, gx, gy));
    }

    public void queueSelect(float x, float y)//in pixels
    {
        float gx = x/engine.viewWidth;
        float gy = y/engine.viewHeight;
        touchEvents.add(new TouchEvent(EventType.Select, gx, gy));
    }

    public ScreenManager(GameRenderer engine) {
        this.engine = engine;
        loadingState = new LoadingState(this);
        this.activeState = loadingState;
        this.pendingState = loadingState;
        this.menuScreen = new MenuScreen(this);
        this.settingsScreen = new SettingsScreen(this);
        this.playScreen = new PlayScreen(this);
        this.pauseScreen = new PauseScreen(this);
        this.exitScreen = new ExitMenu(this);
        this.feedbackScreen = new FeedbackScreen(this);
        this.adsScreen = new AdsScreen(this);
        paintScreen = MainApp.getMainActivity().createPaint(this);
        // Only a non-null paint screen gets a button in the menu.
        if (paintScreen != null) {
            MenuScreen.PaintButton paintButton = menuScreen.new PaintButton(menuScreen.screens.engine);
            menuScreen.buttons.add(paintButton);
        }

        // Play starts at the stored current level id.
        MainApp.getMainActivity().levelId = Math.min(Integer.MAX_VALUE, GameActivity.getCurrentLevelId());
    }
}
