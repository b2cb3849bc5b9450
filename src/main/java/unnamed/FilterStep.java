/*
 * Abstract step: and takes an AdSlot and returns a FilterStep, and isSatisfied reports a boolean
 * result.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

public abstract class FilterStep {
  @NonNull
  public abstract FilterStep and(@RecentlyNonNull AdSlot slot);

  public abstract boolean isSatisfied();
}
