package app.render;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Background threads: pending ones wait for GameActivity.updateFrame to start them; pending is
 * also the lock for both lists.
 */
public class ThreadPool {
    public final LinkedList<Thread> pending = new LinkedList<>();
    public final ArrayList<Thread> running = new ArrayList<>();

    /**
     * Interrupts the running threads and drops the pending ones.
     */
    public void cancelAll() {
        synchronized (pending) {
            // interrupt only asks; a thread that ignores it keeps running even though it is no
            // longer listed.
            for (Thread thread : running) {
                thread.interrupt();
            }
            running.clear();
            pending.clear();
        }
    }
}
