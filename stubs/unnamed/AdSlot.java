// Stands in for the ad SDK's ad slot that FilterStep (copied into unnamed/) checks; declared only.
package unnamed;

public class AdSlot {
}
