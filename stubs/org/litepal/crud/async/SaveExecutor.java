// Stands in for LitePal's org.litepal.crud.async.SaveExecutor: runs a save off the main thread, then calls back on it.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.SaveCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SaveExecutor {
    /**
     * Every save in this stub runs one after another on this single shared thread, unlike LitePal,
     * which starts a new thread for each save.
     */
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Callable<Boolean> task;

    public SaveExecutor(Callable<Boolean> task) {
        this.task = task;
    }

    public void listen(SaveCallback callback) {
        WORKER.execute(() -> {
            boolean success;
            try {
                success = task.call();
            } catch (Exception e) {
                success = false;
            }
            final boolean result = success;
            if (callback != null) MAIN.post(() -> callback.onFinish(result));
        });
    }
}
