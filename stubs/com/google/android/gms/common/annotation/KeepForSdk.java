// Stands in for Play services' @KeepForSdk marker (Play services is not served).
package com.google.android.gms.common.annotation;

import java.lang.annotation.Documented;

@Documented
public @interface KeepForSdk {
}
