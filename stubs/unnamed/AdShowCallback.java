// Stands in for the ad SDK's show callback of a native ad: onAdShowed() tells the ad's listener (and a
// second one, when given) that the ad has been shown.
package unnamed;

import com.telmeno.core.adcore.core.IAdListener;

public class AdShowCallback {
    private final IAdListener listener;
    private final IAdListener alsoTell;

    public AdShowCallback(IAdListener listener, IAdListener alsoTell) {
        this.listener = listener;
        this.alsoTell = alsoTell;
    }

    public void onAdShowed() {
        if (listener != null) {
            listener.onAdShowed();
        }
        if (alsoTell != null) {
            alsoTell.onAdShowed();
        }
    }
}
