// Stands in for Fragmentation's activity delegate (SupportActivityDelegate): holds the SupportActivity it serves.
package me.yokeyword.fragmentation;

public final class SupportActivityDelegate {
    private final SupportActivity activity;

    public SupportActivityDelegate(SupportActivity activity) {
        this.activity = activity;
    }

    public SupportActivity getActivity() {
        return activity;
    }
}
