// Stands in for Fragmentation (me.yokeyword.fragmentation) SupportFragment: an androidx Fragment that reports when
// it becomes visible to the user: onSupportVisible() each time the fragment is resumed, not hidden, has the
// user-visible hint and its parent is visible; onLazyInitView(Bundle) once, right after the first onSupportVisible().
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class SupportFragment extends Fragment {
    protected FragmentActivity _mActivity;
    private final SupportFragmentDelegate delegate = new SupportFragmentDelegate(this);
    private Bundle savedState;
    private boolean supportVisible = false;
    private boolean firstVisible = true;

    public SupportFragmentDelegate getSupportDelegate() {
        return delegate;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    /** onLazyInitView: called once, the first time the fragment is visible to the user. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    /** onSupportVisible: called each time the fragment becomes visible to the user. */
    public void onSupportVisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldBeVisible()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (supportVisible) dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden && shouldBeVisible());
    }

    @Override
    @SuppressWarnings("deprecation")
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) dispatchVisible(isVisibleToUser && shouldBeVisible());
    }

    @SuppressWarnings("deprecation")
    private boolean shouldBeVisible() {
        if (isHidden() || !getUserVisibleHint()) return false;
        Fragment parent = getParentFragment();
        return !(parent instanceof SupportFragment) || ((SupportFragment) parent).supportVisible;
    }

    private void dispatchVisible(boolean visible) {
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (firstVisible) {
                firstVisible = false;
                onLazyInitView(savedState);
            }
        }
        if (!isAdded()) return;
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed()) {
                SupportFragment c = (SupportFragment) child;
                c.dispatchVisible(visible && c.shouldBeVisible());
            }
        }
    }
}
