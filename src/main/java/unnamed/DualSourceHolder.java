/*
 * Immutable carrier of a primary and a secondary resource item, each paired with its own options
 * object; the constructor sets all four final fields once, and any of them may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public class DualSourceHolder {
  @Nullable public final ResourceItem primary;
  @Nullable public final ResourceItem secondary;

  @Nullable public final ResourceOptions primaryConfig;
  @Nullable public final ResourceOptions secondaryConfig;

  public DualSourceHolder(@Nullable ResourceItem primary, @Nullable ResourceItem secondary,
                          @Nullable ResourceOptions primaryConfig, @Nullable ResourceOptions secondaryConfig) {
    this.primary = primary;
    this.secondary = secondary;

    this.primaryConfig = primaryConfig;
    this.secondaryConfig = secondaryConfig;
  }
}
