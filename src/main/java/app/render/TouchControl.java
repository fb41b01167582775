/*
 * Turns raw touch events into calls on abstract hooks: down, up, click, drag, stepped and progress
 * swipes, a second-finger down and pinch zoom. A small state in touchState (0 idle, 1 one finger,
 * 2 pinching) picks how each move is read. Click and swipe distances scale with the renderer's
 * view width plus height. onTouch consumes every event and sends any exception from a hook to the
 * analytics error reporter.
 */
package app.render;

import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public abstract class TouchControl implements View.OnTouchListener {
    /**
     * Point from which swipe distances are measured; each axis moves to the current position when
     * a swipe fires on it.
     */
    private PointF swipeBegin = new PointF();
    private PointF downPoint = new PointF();
    /**
     * Time of the last down, used with downPoint to tell a click from a drag.
     */
    private long downTime;
    /**
     * Position of the previous event, updated at the end of every handled event, so drag gets
     * per-event deltas.
     */
    private PointF moveLastPoint = new PointF();
    /**
     * Finger spacing at the second finger's down, the base of the pinch ratio.
     */
    private float oldDist = 1.0f;
    /**
     * True once a swipe has fired during the current gesture; cleared on up.
     */
    private boolean swiped;
    private int touchState = 0;
    /**
     * Current zoom, kept between 0 and 1 and reported through zoom().
     */
    private float zoomLevel = 0.5f;
    private float zoomAtPinchStart = 0.5f;
    /**
     * While false, drag keeps being reported after a swipe has fired.
     */
    private boolean enableSwipe = false;

    public abstract void click(float x, float y);

    public abstract void diagonalSwipe(boolean right, boolean up);

    public abstract void down(float x, float y);

    public abstract void drag(float dx, float dy);

//0 — ACTION_DOWN
//1 — ACTION_UP
//2 — ACTION_MOVE
//3 — ACTION_CANCEL
//4 — ACTION_OUTSIDE
//5 — ACTION_POINTER_DOWN
//6 — ACTION_POINTER_UP
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        try {
            int act = event.getAction();
            // Masking drops the pointer index bits, so secondary pointer events map to their base
            // action.
            switch (act & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_CANCEL:

                    // Cancel leaves touchState and the other fields unchanged.
                    break;
                case MotionEvent.ACTION_DOWN:
                    this.down(event.getX(), event.getY());
                    this.downPoint.set(event.getX(), event.getY());
                    this.swipeBegin.set(event.getX(), event.getY());
                    this.touchState = 1;
                    this.downTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                    // The up hook runs before the click test, and it runs for every up, click or
                    // not.
                    this.up(event.getX(), event.getY());
                    this.swiped = false;
                    int dx = (int) Math.abs(event.getX() - this.downPoint.x);
                    int dy = (int) Math.abs(event.getY() - this.downPoint.y);
                    long dt = System.currentTimeMillis() - this.downTime;
                    // Click tolerance. Example: a 1080 by 1920 view gives 3000 / 100 = 30 pixels,
                    // so an up within 500 ms and less than 30 pixels from the down on each axis
                    // also calls click.
                    int wh = (MainApp.getMainActivity().getGlesView().renderer.viewWidth + MainApp.getMainActivity().getGlesView().renderer.viewHeight) / 100;
                    if (dt < 500 && dx < wh && dy < wh) {
                        this.click(event.getX(), event.getY());
                    }
                    this.touchState = 0;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    float newDist;
                    // getX() without an index reads pointer 0, so pointerDown gets the first
                    // finger's position, not the new finger's.
                    this.pointerDown(event.getX(), event.getY());
                    newDist = spacing(event);
                    this.oldDist = newDist;
                    // Pinching begins only when the fingers are more than 10 pixels apart;
                    // zoomAtPinchStart keeps the zoom level at that moment.
                    if (newDist > 10.0f) {
                        this.zoomAtPinchStart = this.zoomLevel;
                        this.touchState = 2;
                        break;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting either finger ends the gesture, and the remaining finger does
                    // nothing until a new down, because moves only act in states 1 and 2.
                    this.touchState = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // move is called on every move, whatever the state.
                    this.move(event.getX(), event.getY());
                    if (this.touchState == 1) {
                        float dsx = this.swipeBegin.x - event.getX();
                        float dsy = this.swipeBegin.y - event.getY();
                        // Swipe threshold. The same 1080 by 1920 view gives 3000 / 20 = 150
                        // pixels.
                        int wdh = (MainApp.getMainActivity().getGlesView().renderer.viewWidth + MainApp.getMainActivity().getGlesView().renderer.viewHeight) / 20;
                        // Progress calls before any swipe fires. Example: moving 75 pixels right
                        // gives right true and value 0.5. Screen y grows downward, so dsy > 0
                        // means the finger moved up.
                        horizontalSwipe(dsx < 0.0f, Math.abs(dsx) / wdh);
                        verticalSwipe(dsy > 0.0f, Math.abs(dsy) / wdh);
                        // With swipes enabled, once one has fired no drag and no further swipe
                        // follow until up. This return also skips the moveLastPoint update.
                        if (this.enableSwipe && swiped) {
                            return true;
                        }
                        this.drag(event.getX() - this.moveLastPoint.x, event.getY() - this.moveLastPoint.y);
                        // Horizontal is checked first. A swipe counts as diagonal when the other
                        // axis also passes 0.7 of the threshold, 105 pixels in the example.
                        if (Math.abs(dsx) > wdh) {
                            this.swiped = true;
                            if (Math.abs(dsy) > 0.7f * wdh) {
                                Log.i("MyTouchControl", "diagonal Swipe");
                                diagonalSwipe(dsx < 0.0f, dsy > 0.0f);
                            } else if (dsx < 0.0f) {
                                Log.i("MyTouchControl", "Swipe Left to Right");
                                horizontalSwipe(true);
                            } else {
                                Log.i("MyTouchControl", "Swipe Right to Left");
                                horizontalSwipe(false);
                            }
                            // Only the fired axis restarts its measure; the other keeps adding up
                            // from the earlier start.
                            this.swipeBegin.x = event.getX();
                        } else if (Math.abs(dsy) > wdh) {
                            this.swiped = true;
                            if (Math.abs(dsx) > 0.7f * wdh) {
                                Log.i("MyTouchControl", "diagonal Swipe");
                                diagonalSwipe(dsx < 0.0f, dsy > 0.0f);
                            } else if (dsy < 0.0f) {
                                Log.i("MyTouchControl", "Swipe Top to Bottom");
                                verticalSwipe(false);
                            } else {
                                Log.i("MyTouchControl", "Swipe Bottom to Top");
                                verticalSwipe(true);
                            }
                            this.swipeBegin.y = event.getY();
                        }
                    } else if (this.touchState == 2) {
                        // Pinching only updates while the fingers are more than 10 pixels apart.
                        float dist = spacing(event);
                        if (dist > 10.0f) {
                            // Spreading the fingers lowers the zoom level and pinching raises it,
                            // clamped to 0 to 1. Example: starting at 0.5 with the distance
                            // doubled gives 0.
                            this.zoomLevel = Math.min(1.0f, Math.max(0.0f, 1.0f - (dist / this.oldDist) + this.zoomAtPinchStart));
                            this.zoom(this.zoomLevel);
                            break;
                        }
                    }
                    break;
            }
            this.moveLastPoint.x = event.getX();
            this.moveLastPoint.y = event.getY();
        } catch (Throwable ex) {
            // The hook that threw is reported, and the event is still consumed by the return
            // below.
            MainApp.getMainActivity().getMyAnalitics().sendError(ex, "TouchControl");
        }
        return true;
    }

    public abstract void zoom(float zoomLevel);

    public abstract void horizontalSwipe(boolean right);

    /**
     * Default does nothing; it receives the signed direction and the distance as a fraction of the
     * swipe threshold.
     */
    public void horizontalSwipe(boolean right, float value) {
    }

    public abstract void move(float x, float y);

    public abstract void pointerDown(float x, float y);

    /**
     * Distance between pointers 0 and 1. On a one-pointer event getX(1) fails, and onTouch's catch
     * reports it.
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    public abstract void up(float x, float y);

    public abstract void verticalSwipe(boolean up);

    public void verticalSwipe(boolean up, float value) {
    }
}
