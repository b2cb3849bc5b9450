// Stand-in for the SX video engine SDK entry point (com.quaveren.SXVideoSDK), with the member names
// the app calls. There is no engine here, so the licence check always answers "not licensed": a
// licence handed in is kept but never accepted.
package com.quaveren;

public final class SXVideoSDK {
    private static final SXVideoSDK INSTANCE = new SXVideoSDK();

    private String license;

    private SXVideoSDK() {}

    /** The SDK instance. */
    public static SXVideoSDK vvg() {
        return INSTANCE;
    }

    /** Whether a valid licence is installed: never, without the engine. */
    public boolean vXO2() {
        return false;
    }

    /** Hands a licence to the SDK. */
    public static void Y5D(String license) {
        INSTANCE.license = license;
    }
}
