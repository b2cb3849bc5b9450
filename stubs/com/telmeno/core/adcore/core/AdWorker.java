// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// AdWorker, one ad slot. Obfuscated names: q() = load, O(activity) = show, FW7q3() = destroy, COW() = isDestroyed,
// trackMGet() = report the "get" tracking event. load() answers onAdFailed (posted on the main looper), so callers
// take their no-ad path; show() without a loaded ad answers onAdShowFailed. No answer reaches a screen that is closing.
package com.telmeno.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;

public class AdWorker {
    public static final int ERROR_NO_AD = -1;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final SceneAdRequest request;
    private final IAdListener listener;
    private boolean destroyed = false;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    /** load: there is no ad source, so the listener hears onAdFailed. */
    public void q() {
        post(() -> listener.onAdFailed("no ad for position " + request.getAdProductId()));
    }

    /** show: nothing was loaded, so the listener hears onAdShowFailed. */
    public void O(Activity activity) {
        post(() -> {
            listener.onAdShowFailed(new ErrorInfo(ERROR_NO_AD, "no ad loaded"));
            listener.onAdShowFailed();
        });
    }

    /** destroy: no callback reaches the listener afterwards. */
    public void FW7q3() {
        destroyed = true;
        main.removeCallbacksAndMessages(null);
    }

    /** isDestroyed. */
    public boolean COW() {
        return destroyed;
    }

    /** Tracking of the ad request; there is no tracking service. */
    public void trackMGet() {
    }

    private void post(Runnable callback) {
        if (destroyed || listener == null) return;
        main.post(() -> {
            if (!destroyed && !(context instanceof Activity && ((Activity) context).isFinishing())) callback.run();
        });
    }
}
