// Stands in for BasePopup (razerdp.basepopup.BasePopupWindow): a popup over the current activity, shown here in a
// real android.app.Dialog, under the library's member names.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;

public abstract class BasePopupWindow {
    public enum Priority { LOW, NORMAL, HIGH }

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private View contentView;
    private FrameLayout rootView;
    private Dialog dialog;
    private Runnable pendingDismiss;

    private int gravity = Gravity.CENTER;
    private int backgroundColor = 0x8f000000;
    private boolean outSideDismiss = true;
    private boolean backPressEnable = true;
    private boolean outSideTouchable = false;
    private boolean allowInterceptTouchEvent = true;
    private boolean fadeEnable = true;
    private Priority priority = Priority.NORMAL;

    public BasePopupWindow(Context context) {
        this.activity = findActivity(context);
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- content ----

    public View createPopupById(int layoutId) {
        Context context = activity;
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    /** Sets the content and calls onViewCreated at once, so callers may read views right after. */
    public void setContentView(View view) {
        this.contentView = view;
        if (view != null) onViewCreated(view);
    }

    public void onViewCreated(View contentView) {
    }

    public View getContentView() {
        return contentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    public Activity getContext() {
        return activity;
    }

    // ---- options ----

    public BasePopupWindow setPopupGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setBackPressEnable(boolean backPressEnable) {
        this.backPressEnable = backPressEnable;
        return this;
    }

    public BasePopupWindow setOutSideTouchable(boolean outSideTouchable) {
        this.outSideTouchable = outSideTouchable;
        return this;
    }

    public BasePopupWindow setAllowInterceptTouchEvent(boolean allowInterceptTouchEvent) {
        this.allowInterceptTouchEvent = allowInterceptTouchEvent;
        return this;
    }

    /**
     * Stored but never read, so no fade is applied here, unlike BasePopup, which fades the popup
     * in and out when this is on.
     */
    public BasePopupWindow setPopupFadeEnable(boolean fadeEnable) {
        this.fadeEnable = fadeEnable;
        return this;
    }

    public BasePopupWindow setBackgroundColor(int color) {
        this.backgroundColor = color;
        return this;
    }

    public BasePopupWindow setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    // ---- hooks ----

    /** onBeforeShow: false keeps the popup hidden. */
    public boolean onBeforeShow() {
        return true;
    }

    /** onBeforeDismiss: false keeps the popup showing. */
    public boolean onBeforeDismiss() {
        return true;
    }

    public Animation onCreateShowAnimation() {
        return null;
    }

    public Animation onCreateDismissAnimation() {
        return null;
    }

    public void onDismiss() {
    }

    // ---- show / dismiss ----

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Only this unanchored form exists here; BasePopup also has showPopupWindow(View) to place the
     * popup against an anchor view.
     */
    public void showPopupWindow() {
        if (activity == null || activity.isFinishing() || activity.isDestroyed() || contentView == null) return;
        if (pendingDismiss != null) {
            handler.removeCallbacks(pendingDismiss);
            pendingDismiss.run();
        }
        if (isShowing()) return;
        if (!onBeforeShow()) return;
        if (dialog == null) dialog = createDialog();
        dialog.show();
        Animation animation = onCreateShowAnimation();
        if (animation != null) contentView.startAnimation(animation);
    }

    /** Same as showPopupWindow, for callers that use the dialog-style name. */
    public void showDialog() {
        showPopupWindow();
    }

    /** Same as showPopupWindow, for callers that use the short names. */
    public void showPopup() {
        showPopupWindow();
    }

    public void show() {
        showPopupWindow();
    }

    public void dismiss() {
        dismiss(true);
    }

    /** Same as dismiss, for callers that use the dialog-style name. */
    public void dismissDialog() {
        dismiss();
    }

    public void dismiss(boolean animateDismiss) {
        if (!isShowing() || pendingDismiss != null) return;
        if (!onBeforeDismiss()) return;
        Animation animation = animateDismiss ? onCreateDismissAnimation() : null;
        if (animation == null || animation.getDuration() <= 0) {
            dialog.dismiss();
            return;
        }
        contentView.startAnimation(animation);
        pendingDismiss = () -> {
            pendingDismiss = null;
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        };
        handler.postDelayed(pendingDismiss, animation.getDuration());
    }

    private Dialog createDialog() {
        boolean modal = allowInterceptTouchEvent && !outSideTouchable;
        Dialog d = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar) {
            @Override
            public void onBackPressed() {
                if (backPressEnable) BasePopupWindow.this.dismiss();
            }
        };
        d.setCancelable(false);
        rootView = new FrameLayout(activity);
        ViewParent parent = contentView.getParent();
        if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(contentView);
        ViewGroup.LayoutParams lp = contentView.getLayoutParams();
        int width = lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        rootView.addView(contentView, new FrameLayout.LayoutParams(width, height, gravity));
        contentView.setClickable(true);
        d.setContentView(rootView);
        Window window = d.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (modal) {
            rootView.setBackgroundColor(backgroundColor);
            rootView.setOnClickListener(v -> {
                if (outSideDismiss) dismiss();
            });
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // Touches outside the content go on to the activity below.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
        }
        d.setOnDismissListener(dialogInterface -> onDismiss());
        return d;
    }
}
