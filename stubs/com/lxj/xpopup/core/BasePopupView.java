// Stands in for XPopup's com.lxj.xpopup.core.BasePopupView: a popup view shown in a Dialog over the activity.
// onCreate() runs once, after the impl layout is inflated.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    protected View popupImplView;
    protected Dialog dialog;
    private boolean created = false;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** onCreate: the impl view exists from here on. */
    protected void onCreate() {
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    protected void createContent() {
        popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
        addView(popupImplView);
    }

    /** Places the window; the default is centred on the screen. */
    protected void placeWindow(Dialog dialog) {
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BasePopupView show() {
        if (!created) {
            created = true;
            createContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setContentView(this);
        }
        placeWindow(dialog);
        if (!dialog.isShowing()) dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }
}
