package app.render;

import android.util.Log;

/**
 * The analytics the engine reports to; this base only logs, the game sets its own subclass.
 */
public class Analytics {
    /**
     * Does nothing here; a subclass may run per-step work in it.
     */
    public void step() {
    }

    public void sendError(Throwable error) {
        Log.e("Analytics", "error", error);
    }

    /**
     * msg becomes the log message, with the throwable's stack trace after it.
     */
    public void sendError(Throwable error, String msg) {
        Log.e("Analytics", msg, error);
    }

    public void logEvent(String event) {
        Log.d("Analytics", event);
    }

    public void logEvent(String event, String value) {
        Log.d("Analytics", event + " " + value);
    }
}
