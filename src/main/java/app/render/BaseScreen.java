package app.render;

/**
 * One screen of the game. The ScreenManager holds one instance per screen; the engine renderer
 * switches between them and feeds them the queued touches.
 */
public abstract class BaseScreen {

    /**
     * The same instance is reused across switches, so per-visit state belongs in reset(). The
     * renderer calls reset, onEnter and updateLayout in that order. Touch callbacks and draw run
     * inside onDrawFrame.
     */
    public BaseScreen() {
    }

    /**
     * Called when the screen becomes the active one (analytics).
     */
    public abstract void onEnter();

    /**
     * Called on each switch to this screen, before onEnter, to re-initialise its state.
     */
    public abstract void reset();

    /**
     * Called when another screen replaces this one.
     */
    public abstract void onLeave();

    /**
     * Finger down or moved (EventType.Select); x and y are view fractions, y down from the top.
     */
    public abstract void onTouchDown(float x, float y);

    /**
     * Short tap released (EventType.Click).
     */
    public abstract void onTouchUp(float x, float y);

    /**
     * Finger held or dragged (EventType.Move); time is the event's timestamp in ms.
     */
    public abstract void onTouchHold(float x, float y, long time);

    /**
     * Finger lifted (EventType.DeselectAll): clears pressed states and drag anchors.
     */
    public abstract void onTouchCancel();

    /**
     * Back key (GameActivity.onBackPressed).
     */
    public abstract void onBackPressed();

    /**
     * Lays the widgets out again, after a switch or a change of the view size.
     */
    public abstract void updateLayout();

    /**
     * Called every frame; widgets queue their sprites into the HUD list.
     */
    public abstract void draw();
}
