// Stands in for Fragmentation's activity delegate (obfuscated name sSy): holds the SupportActivity it serves.
package me.yokeyword.fragmentation;

public final class sSy {
    private final SupportActivity activity;

    public sSy(SupportActivity activity) {
        this.activity = activity;
    }

    public SupportActivity getActivity() {
        return activity;
    }
}
