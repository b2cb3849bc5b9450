// Stands in for Fragmentation's fragment delegate (obfuscated name FfC7): holds the SupportFragment it serves.
package me.yokeyword.fragmentation;

public final class FfC7 {
    private final SupportFragment fragment;

    public FfC7(SupportFragment fragment) {
        this.fragment = fragment;
    }

    public SupportFragment getFragment() {
        return fragment;
    }
}
