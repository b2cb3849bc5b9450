/*
 * Walks the app one screen at a time under a paused looper. start finds the launcher activity,
 * builds it, and hands it to settle. settle advances the looper in one-second steps and returns
 * the next intent the app started, which the loop turns into the next activity. The walk ends on a
 * finished screen, on one that starts nothing within the settle time, on an activity that fails to
 * start, or after MAX_SCREENS. describe and save run only when a screen's visible text changes.
 * The shot counter numbers the pictures across all screens.
 */
package com.quaronia.finevideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): runs the app the way Android would. Robolectric creates the Application
 * named in the manifest; this launches the manifest's launcher activity and then each activity the app
 * itself starts, running the main looper until the app settles. It prints each screen that comes up and
 * saves a picture of it under target/screens/. It gives no input.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {
    /**
     * The counter is raised in the loop condition, so at most 12 activities are started.
     */
    private static final int MAX_SCREENS = 12;
    /**
     * s runs from 0 to 15 inclusive: up to 16 idle passes, each followed by one second of looper
     * time.
     */
    private static final long SETTLE_SECONDS = 15;
    private final File dir = new File("target/screens");
    private int shot;

    /** The app's backend and AI endpoints: the replacement server in stubs/server, on this machine. */
    @BeforeClass
    public static void startServer() throws Exception {
        System.out.println("[start] server " + server.ReplacementServer.start());
    }

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        android.app.Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application " + app.getClass().getName());
        // Found as Android would: ACTION_MAIN with CATEGORY_LAUNCHER, limited to the app's
        // package; the first match is used.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("[start] the manifest names no launcher activity");
            return;
        }
        // Makes the intent explicit, because start(Intent) loads the class named by the component.
        launch.setClassName(app, found.get(0).activityInfo.name);
        List<ActivityController<? extends Activity>> open = new ArrayList<>();
        Intent next = launch;
        int screens = 0;
        while (next != null && screens++ < MAX_SCREENS) {
            ActivityController<? extends Activity> c;
            try {
                c = start(next);
            } catch (Throwable t) {
                System.out.println("[start] " + next.getComponent().getClassName() + " did not start: " + t);
                t.printStackTrace(System.out);
                break;
            }
            open.add(c);
            next = settle(c.get());
        }
        System.out.println("[start] settled");
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> start(Intent intent) throws Exception {
        // Class.forName loads the activity named by the component; an intent without a component
        // throws here, and the caller logs it.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[start] activity " + cls.getName() + describeExtras(intent));
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Runs the looper until a new activity is started or nothing changes any more; prints the screens on the way. */
    private Intent settle(Activity activity) {
        // Empty, so the first description always differs and every screen is printed and saved at
        // least once.
        String last = "";
        for (long s = 0; s <= SETTLE_SECONDS; s++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // seen only once.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            String now = describe(activity);
            if (!now.equals(last)) {
                System.out.println(now);
                save(activity);
                last = now;
            }
            // An intent without a component is ignored here, and waiting goes on; a screen that
            // starts another and finishes leads on to the next one, not to the end.
            if (started != null && started.getComponent() != null) return started;
            if (activity.isFinishing()) {
                System.out.println("[start] " + activity.getClass().getSimpleName() + " finished");
                return null;
            }
            // Moves the paused looper's clock on by one second, so delayed messages such as
            // timeouts become due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return null;
    }

    private String describe(Activity activity) {
        StringBuilder sb = new StringBuilder("[screen] " + activity.getClass().getSimpleName());
        Set<String> texts = new LinkedHashSet<>();
        texts(activity.getWindow().getDecorView(), texts);
        sb.append(" texts=").append(texts);
        // The latest dialog is global, so one from an earlier screen that is still showing appears
        // here too.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            Set<String> dt = new LinkedHashSet<>();
            texts(dialog.getWindow().getDecorView(), dt);
            sb.append("\n[dialog] ").append(dialog.getClass().getName()).append(" texts=").append(dt);
        }
        return sb.toString();
    }

    private static void texts(View v, Set<String> out) {
        // A view that is not visible hides its whole subtree, so the recursion stops there.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }

    private void save(Activity activity) {
        try {
            View root = activity.getWindow().getDecorView();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // At least 1×1, because createBitmap rejects a zero size, as for a window not yet laid
            // out.
            int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            root.draw(canvas);
            // A dialog has its own window, so its decor view is drawn separately, centred on the
            // screen bitmap; save and restore undo the translation.
            if (dialog != null && dialog.isShowing()) {
                View d = dialog.getWindow().getDecorView();
                canvas.save();
                canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
                d.draw(canvas);
                canvas.restore();
            }
            // Pre-increment, so the first picture is 01-<Activity>.png and names sort in the order
            // they were taken.
            File f = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[picture] " + f.getPath());
        } catch (Throwable t) {
            System.out.println("[picture] not saved: " + t);
        }
    }

    private static String describeExtras(Intent intent) {
        // Only the extra keys are printed, not their values.
        return intent.getExtras() == null ? "" : " extras=" + intent.getExtras().keySet();
    }
}
