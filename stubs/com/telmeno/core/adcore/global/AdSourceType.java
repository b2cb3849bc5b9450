// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// AdSourceType, the kind of ad a loader fetches.
package com.telmeno.core.adcore.global;

public enum AdSourceType {
    FEED, FULL_VIDEO
}
