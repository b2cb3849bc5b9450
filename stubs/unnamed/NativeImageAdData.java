// Stands in for the ad SDK's Baidu image-and-text native ad. The Baidu stand-in never delivers an ad, so
// there is no text or picture to hand on: each part answers empty.
package unnamed;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.telmeno.core.adcore.core.IAdListener;

import java.util.Collections;
import java.util.List;

public class NativeImageAdData extends NativeAdData<NativeResponse> {
    public NativeImageAdData(NativeResponse response, IAdListener adListener) {
        super(response, adListener);
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public List<String> getImageList() {
        return Collections.emptyList();
    }
}
