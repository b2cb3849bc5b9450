// Stands in for HeyTap push (com.heytap.msp.push.HeytapPushManager), a plain stand-in: there is no push service here.
package com.heytap.msp.push;

import android.content.Context;

public final class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }
}
