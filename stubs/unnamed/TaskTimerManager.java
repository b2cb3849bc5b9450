// Stands in for the scene SDK's timer registry that HeartbeatManager (copied into unnamed/) asks for a
// named TaskTimer: one timer per name, kept for the process.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class TaskTimerManager {
    private static TaskTimerManager instance;

    private final Map<String, TaskTimer> timers = new HashMap<>();

    private TaskTimerManager() {
    }

    public static synchronized TaskTimerManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskTimerManager();
        }
        return instance;
    }

    public synchronized TaskTimer createTimer(String name) {
        TaskTimer timer = timers.get(name);
        if (timer == null) {
            timer = new TaskTimer(name);
            timers.put(name, timer);
        }
        return timer;
    }
}
