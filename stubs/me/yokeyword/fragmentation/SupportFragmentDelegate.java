// Stands in for Fragmentation's fragment delegate (SupportFragmentDelegate): holds the SupportFragment it serves.
package me.yokeyword.fragmentation;

public final class SupportFragmentDelegate {
    private final SupportFragment fragment;

    public SupportFragmentDelegate(SupportFragment fragment) {
        this.fragment = fragment;
    }

    public SupportFragment getFragment() {
        return fragment;
    }
}
