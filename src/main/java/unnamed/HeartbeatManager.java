/*
 * Runs a periodic heartbeat. start registers a repeating task on a TaskTimer named "heartbeat";
 * each tick notifies HeartbeatHandler, reports an "sdk_heartbeat" stat event, refreshes with the
 * application, then logs the tick. The scheduler lives in a static field and is reused by later
 * start calls. Log lines go to logcat in debug mode and to heartbeat.txt when file logging is
 * enabled.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;

import org.json.JSONObject;

public class HeartbeatManager {

    /**
     * 300000 ms is 5 minutes and 1500000 ms is 25 minutes; schedule receives them as its delay and
     * interval arguments.
     */
    private static final int heartbeatDelayMs = 300000;
    private static final int heartbeatIntervalMs = 1500000;
    private static Timer heartbeatTimer;
    private static TaskTimer heartbeatScheduler;
    private static final String heartbeatFileName = "heartbeat.txt";

    public static void start() {
        long functionStartTime = System.currentTimeMillis();
        TaskTimer scheduler = heartbeatScheduler;
        // On a repeat call, the existing scheduler is kept and its key-4 task is cancelled before
        // key 4 is scheduled again below; on the first call, the timer is created instead.
        if (scheduler != null) {
            scheduler.cancel(4);
        } else {
            heartbeatScheduler = TaskTimerManager.getInstance(AppConfigManager.getApplication()).createTimer("heartbeat");
        }
        log(formatNow() + " 开始心跳定时器");
        // Key 4 must match the key cancelled above so that a restart targets the same task.
        heartbeatScheduler.schedule(4, heartbeatDelayMs, heartbeatIntervalMs, true, new TaskTimer.Callback(){
            @Override
            public void onTick(int key) {
                long functionStartTime = System.currentTimeMillis();
                Application context = AppConfigManager.getApplication();
                // Without an Application, the handler call, the stat event and the refresh are all
                // skipped, but the tick is still logged.
                if (context != null) {
                    HeartbeatHandler.getInstance().onHeartbeat();
                    StatTracker.trackEvent("sdk_heartbeat", new JSONObject());
                    refreshContext(context);
                }
                String timestamp = formatNow();
                logTimed(timestamp + " 心跳定时器触发");
                long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
                if (functionElapsedTime > 1692348552829L) {
					System.out.println(functionElapsedTime + "ms)");
                }
            }
        });
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348552829L) {
			System.out.println(functionElapsedTime + "ms)");
        }
    }

    public static String formatNow() {
        long functionStartTime = System.currentTimeMillis();
        Date date = new Date();
        // A fresh formatter is built on each call because SimpleDateFormat is not thread-safe and
        // this public static method can have many callers; it uses the default locale and time
        // zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = formatter.format(date);
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348552829L) {
			System.out.println(functionElapsedTime + "ms)");
        }
        return timestamp;
    }

    private static void log(String message) {
        long functionStartTime = System.currentTimeMillis();
        // The logcat and file outputs are checked separately, so a message can go to both, either
        // or neither; a null config turns file output off.
        if (AppConfigManager.isDebugMode()) {
            Log.i("xmscenesdk", message);
        }
        boolean isDebug = false;
        if (AppConfigManager.getConfig() != null) {
            isDebug = AppConfigManager.getConfig().isLogToFile();
        }
        if (isDebug) {
            AdLog.getFileLogger(heartbeatFileName).write(message);
        }
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348552829L) {
			System.out.println(functionElapsedTime + "ms)");
        }
    }

    /**
     * Package-level entry used by the tick callback; it only delegates to log.
     */
    static void logTimed(final String message) {
        long functionStartTime = System.currentTimeMillis();
        log(message);
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348552829L) {
			System.out.println(functionElapsedTime + "ms)");
        }
    }

    private static void refresh(Context context) {
        long functionStartTime = System.currentTimeMillis();
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348552829L) {
			System.out.println(functionElapsedTime + "ms)");
        }
    }

    /**
     * Called from each tick with the current application, and passes it straight to refresh.
     */
    static void refreshContext(Context context) {
        long functionStartTime = System.currentTimeMillis();
        refresh(context);
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348552829L) {
			System.out.println(functionElapsedTime + "ms)");
        }
    }
}
