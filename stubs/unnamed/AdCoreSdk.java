// Stand-in for the ad SDK's entry point as the VIP page calls it: its in-app purchase function
// (which answers unpaid, see InnerBuyStandIn) and its event log (kept in memory).
package unnamed;

import com.telmeno.core.base.services.function.FunctionInnerBuy;
import com.telmeno.core.base.services.function.InnerBuyStandIn;

import java.util.ArrayList;
import java.util.List;

public final class AdCoreSdk {
    private static final List<String> events = new ArrayList<>();

    private AdCoreSdk() {
    }

    public static FunctionInnerBuy getInnerBuyFunction() {
        return InnerBuyStandIn.get();
    }

    public static synchronized void logEvent(int eventId, String value) {
        events.add(eventId + "=" + value);
    }

    public static synchronized List<String> loggedEvents() {
        return new ArrayList<>(events);
    }
}
