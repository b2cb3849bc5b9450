// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// AdSource, an ad network a loader takes ads from.
package com.telmeno.core.adcore.ad.source;

public interface AdSource {
    String getSourceType();
}
