// Stands in for XPopup's com.lxj.xpopup.impl.PartShadowPopupView: a popup that opens just below an anchor view and
// shades the screen beneath it; a tap on the shade closes it.
package com.lxj.xpopup.impl;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lxj.xpopup.core.BasePopupView;

public abstract class PartShadowPopupView extends BasePopupView {
    private View anchor;

    public PartShadowPopupView(Context context) {
        super(context);
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    @Override
    protected void createContent() {
        super.createContent();
        ((FrameLayout.LayoutParams) popupImplView.getLayoutParams()).gravity = Gravity.TOP;
        popupImplView.setClickable(true);
        setBackgroundColor(0x80000000);
        setOnClickListener(v -> dismiss());
    }

    @Override
    protected void placeWindow(Dialog dialog) {
        // This stub always opens below the anchor, whereas XPopup's PartShadowPopupView opens
        // above it when the anchor sits in the lower half of the screen.
        int top = 0;
        if (anchor != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            top = location[1] + anchor.getHeight();
        }
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.y = top;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
    }
}
