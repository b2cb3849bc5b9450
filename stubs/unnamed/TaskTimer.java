// Stands in for the scene SDK's named task timer that HeartbeatManager (copied into unnamed/) schedules
// on: tasks are kept by an int key and run on the timer's own thread, once or repeatedly.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

public class TaskTimer {
    public interface Callback {
        void onTick(int key);
    }

    private final Handler handler;
    private final SparseArray<Runnable> tasks = new SparseArray<>();

    TaskTimer(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.setDaemon(true);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    /** Runs callback after delayMs, then every intervalMs while repeat is set; a task under the same key is replaced. */
    public synchronized void schedule(final int key, long delayMs, final long intervalMs, final boolean repeat, final Callback callback) {
        cancel(key);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                callback.onTick(key);
                if (repeat && intervalMs > 0) {
                    synchronized (TaskTimer.this) {
                        if (tasks.get(key) == this) {
                            handler.postDelayed(this, intervalMs);
                        }
                    }
                }
            }
        };
        tasks.put(key, task);
        handler.postDelayed(task, Math.max(0, delayMs));
    }

    public synchronized void cancel(int key) {
        Runnable task = tasks.get(key);
        if (task != null) {
            handler.removeCallbacks(task);
            tasks.remove(key);
        }
    }
}
