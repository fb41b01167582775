/*
 * Wraps a task so that, whether it returns or throws, the thread that ran it is taken off the
 * pool's running list.
 */
package app.render;

/**
 * Runs the runnable, then leaves the pool's running list.
 */
public class PooledRunnable implements Runnable {
    public final ThreadPool pool;
    public final Runnable runnable;

    public PooledRunnable(ThreadPool pool, Runnable runnable) {
        this.pool = pool;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            // Holds pending because ThreadPool uses it as the one lock guarding both lists.
            synchronized (pool.pending) {
                pool.running.remove(Thread.currentThread());
            }
        }
    }
}
