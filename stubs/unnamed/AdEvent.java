// Stands in for the ad SDK's ad event that an AdView is bound to; declared only (no ad loads here).
package unnamed;

public class AdEvent<T> {
}
