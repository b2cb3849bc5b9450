// Stands in for XPopup (com.lxj.xpopup.XPopup): the builder that attaches a popup to an anchor and returns it for
// show(). FNr(boolean) is a display flag under its obfuscated name, kept as is: its real name is not known.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

public final class XPopup {
    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private View atView;
        private boolean flag = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            this.atView = view;
            return this;
        }

        public Builder FNr(boolean flag) {
            this.flag = flag;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            if (popupView instanceof PartShadowPopupView) ((PartShadowPopupView) popupView).setAnchor(atView);
            return popupView;
        }
    }
}
