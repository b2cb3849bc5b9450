// Stands in for the ad SDK's loaded native ad (T: the ad network's own ad object): what a screen draws
// from it and the views it registers for clicks. Registering the views counts as the ad being shown.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.telmeno.core.adcore.core.IAdListener;

import java.util.List;

public abstract class NativeAdData<T> {
    protected final T adObject;
    protected final IAdListener adListener;
    private AdShowCallback showListener;

    protected NativeAdData(T adObject, IAdListener adListener) {
        this.adObject = adObject;
        this.adListener = adListener;
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getIconUrl();

    public abstract List<String> getImageList();

    public void setShowListener(AdShowCallback showListener) {
        this.showListener = showListener;
    }

    public void registerViewForInteraction(ViewGroup container, View... clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            });
        }
        if (showListener != null) {
            showListener.onAdShowed();
        }
    }
}
