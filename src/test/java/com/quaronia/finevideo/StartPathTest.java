package com.quaronia.finevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.quaronia.finevideo.module.splash.SplashActivity;
import com.quaronia.finevideo.ui.activity.MainActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The start path: privacy dialog, agree, on to MainActivity; a later start skips the dialog. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartPathTest {

    @Test
    public void agreeLeadsToMainAndIsRemembered() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, SplashActivity.class);

        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        settle();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", privacy);
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        settle();
        assertEquals(MainActivity.class.getName(), nextStarted(app));

        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class, launch).setup();
        settle();
        Dialog later = ShadowDialog.getLatestDialog();
        assertTrue("no privacy dialog on a later start", later == null || !later.isShowing());
        assertEquals(MainActivity.class.getName(), nextStarted(app));
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String nextStarted(Application app) {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity was started", started);
        return started.getComponent().getClassName();
    }
}
