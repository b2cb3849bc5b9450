// Stand-in for the ad SDK's in-app purchase service under the name the preview page uses; the
// same function as AdCoreSdk.getInnerBuyFunction(), answering unpaid.
package unnamed;

import com.telmeno.core.base.services.function.FunctionInnerBuy;
import com.telmeno.core.base.services.function.InnerBuyStandIn;

public final class InnerBuyServiceProvider {
    private InnerBuyServiceProvider() {
    }

    public static FunctionInnerBuy getInstance() {
        return InnerBuyStandIn.get();
    }
}
