/*
 * Drives the app from its launcher entry under Robolectric's paused looper, where posted work runs
 * only when the test advances the clock. The test finds the launcher activity through the package
 * manager and builds it with start(). It clicks the consent dialog's agree button and checks with
 * nextStarted() that MainActivity was started. A second launch in the same test shares the stored
 * consent from the first, so the dialog must stay hidden. settle() runs between steps so that
 * delayed work has fired before anything is checked.
 */
package com.quaronia.finevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import testkit.AppTestKit;
import testkit.ServerTest;

/**
 * The start path from the manifest's launcher: the privacy dialog shows; its agree button leads on
 * (attribution, the server's default start switches and A/B groups, the failed splash ad) to MainActivity;
 * a later start, with consent given, skips the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartPathTest extends ServerTest {
    private static final String MAIN = "com.quaronia.finevideo.ui.activity.MainActivity";

    @Test
    public void agreeLeadsToMainAndIsRemembered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Limiting the query to the app's own package means only this app's launcher entries
        // resolve.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        assertFalse("the manifest names a launcher", found.isEmpty());
        // The first match is used, and its class name is set on the intent so that start() can
        // load the class by name.
        launch.setClassName(app, found.get(0).activityInfo.name);

        start(launch);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull("privacy dialog", privacy);
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.btn_privacy_agree).performClick();
        // The click only posts work to the main looper, so the clock is advanced before the
        // started activity is read.
        settle();
        assertEquals(MAIN, nextStarted(app));

        // This forgets the first launch's dialog, so getLatestDialog() can only return one shown
        // during the second launch.
        ShadowDialog.reset();
        start(launch);
        Dialog later = ShadowDialog.getLatestDialog();
        // A null dialog and a dialog that is not showing both count as no consent prompt.
        assertTrue("no privacy dialog on a later start", later == null || !later.isShowing());
        assertEquals(MAIN, nextStarted(app));
    }

    @SuppressWarnings("unchecked")
    private static void start(Intent intent) throws ClassNotFoundException {
        // The unchecked cast holds because the class came from an activity entry that the package
        // manager resolved.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Robolectric.buildActivity(cls, intent).setup();
        settle();
    }

    private static void settle() {
        // In paused mode this moves the main looper's clock on by three seconds and runs every
        // task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static String nextStarted(Application app) {
        // The peek leaves the queued intent in place; the getNextStartedActivity() call below
        // removes it, so each call returns a different start.
        AppTestKit.INSTANCE.waitFor("an activity was started", 20, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull("an activity was started", started);
        return started.getComponent().getClassName();
    }
}
