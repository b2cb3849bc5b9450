/*
 * Static string constants only: one value plus a three-entry array whose first entry repeats it;
 * the private constructor stops instances.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class GoogleAccountTypes {
  @RecentlyNonNull
  @KeepForSdk
  public static final String GOOGLE_PACKAGE = "com.google";
  @RecentlyNonNull
  public static final String[] GOOGLE_PACKAGE_PREFIXES = {"com.google", "com.google.work", "cn.google"};

  private GoogleAccountTypes() {
  }
}
