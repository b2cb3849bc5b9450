// Stands in for the ad SDK's Baidu video native ad. The Baidu stand-in never delivers an ad, so there is
// no text, picture or video to hand on: each part answers empty.
package unnamed;

import android.content.Context;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.IAdListener;

public class NativeVideoAdData extends NativeImageAdData {
    private final Context context;

    public NativeVideoAdData(Context context, NativeResponse response, IAdListener adListener) {
        super(response, adListener);
        this.context = context;
    }
}
