/*
 * Contract for a fragment host delegate covering animator getters and setter, action queuing,
 * touch dispatch and back handling, plus access to the Fragmentation library's activity and
 * fragment delegates.
 */
package unnamed;

import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface FragmentDelegate {
    void resetAnimation();

    FragmentAnimator getAnimator();

    FragmentAnimator getCustomAnimator();

    void enqueueAction(Runnable r);

    boolean dispatchTouchEvent(MotionEvent event);

    me.yokeyword.fragmentation.SupportActivityDelegate getActivityDelegate();

    me.yokeyword.fragmentation.SupportFragmentDelegate getFragmentDelegate();

    void onBackPressed();

    void setAnimator(FragmentAnimator a);
}
