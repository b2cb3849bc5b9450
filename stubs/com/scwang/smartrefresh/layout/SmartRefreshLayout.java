// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a FrameLayout whose
// first child is the content. Pulling the content down past the header height refreshes, pulling it up at
// its end (or scrolling to its end, with auto load-more) loads more; the finish calls let it go back.
// It declares the real member names of 1.1.x. There is no header or footer
// view and no fling bounce: over-scroll bounce and footer-follow are kept as flags only.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import unnamed.LoadMoreListener;
import unnamed.RefreshCallback;
import unnamed.RefreshLayout;
import unnamed.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
  private static final int IDLE = 0;
  private static final int PULLING_DOWN = 1;
  private static final int PULLING_UP = 2;
  private static final int REFRESHING = 3;
  private static final int LOADING = 4;

  private final int touchSlop;
  private final float density;
  private float headerHeight;
  /**
   * Stays at 60 dp, the library's default, since nothing here changes it; the library also has
   * setFooterHeight.
   */
  private float footerHeight;
  private boolean enableRefresh = true;
  private boolean enableLoadMore;
  private boolean enableAutoLoadMore = true;
  private boolean enableOverScrollBounce = true;
  private boolean enableOverScrollDrag;
  private boolean footerFollowWhenNoMoreData;
  private boolean noMoreData;
  private RefreshCallback refreshListener;
  private LoadMoreListener loadMoreListener;
  private int state = IDLE;
  private float downY;
  private boolean dragChecked;

  private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::autoLoadMoreIfAtEnd;

  public SmartRefreshLayout(Context context) {
    this(context, null);
  }

  public SmartRefreshLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    density = context.getResources().getDisplayMetrics().density;
    headerHeight = 100 * density;
    footerHeight = 60 * density;
  }

  @Override
  public RefreshLayout setEnableRefresh(boolean enabled) {
    enableRefresh = enabled;
    return this;
  }

  @Override
  public RefreshLayout setEnableLoadMore(boolean enabled) {
    enableLoadMore = enabled;
    return this;
  }

  @Override
  public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
    enableOverScrollBounce = enabled;
    return this;
  }

  @Override
  public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
    enableAutoLoadMore = enabled;
    return this;
  }

  public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
    enableOverScrollDrag = enabled;
    return this;
  }

  @Override
  public RefreshLayout setHeaderHeight(float heightDp) {
    headerHeight = heightDp * density;
    return this;
  }

  @Override
  public RefreshLayout setNoMoreData(boolean noMoreData) {
    this.noMoreData = noMoreData;
    return this;
  }

  @Override
  public RefreshLayout setOnRefreshListener(RefreshCallback listener) {
    refreshListener = listener;
    return this;
  }

  /**
   * Only stores the listener; in 1.1.x the library also turns load-more on when a listener is set
   * and setEnableLoadMore was never called, while here enableLoadMore stays false until it is set.
   */
  @Override
  public RefreshLayout setOnLoadMoreListener(LoadMoreListener listener) {
    loadMoreListener = listener;
    return this;
  }

  /**
   * Like setOnLoadMoreListener, this leaves enableLoadMore as it was, where the library would
   * switch it on for a non-null listener.
   */
  public RefreshLayout setOnRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
    refreshListener = listener == null ? null : layout -> listener.onRefresh(layout);
    loadMoreListener = listener == null ? null : layout -> listener.onLoadMore(layout);
    return this;
  }

  @Override
  public RefreshLayout finishRefresh() {
    // Starts the 250 ms return at once, where the library first lets its header show the finished
    // state before closing.
    if (state == REFRESHING) {
      settle();
    }
    return this;
  }

  @Override
  public RefreshLayout finishLoadMore() {
    if (state == LOADING) {
      settle();
    }
    return this;
  }

  @Override
  public RefreshLayout finishLoadMoreWithNoMoreData() {
    noMoreData = true;
    return finishLoadMore();
  }

  public boolean isRefreshing() {
    return state == REFRESHING;
  }

  public boolean isLoading() {
    return state == LOADING;
  }

  /** Whether the footer stays under the content once there is no more data. */
  public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean follow) {
    footerFollowWhenNoMoreData = follow;
    return this;
  }

  // ---- gestures ----

  private View content() {
    return getChildCount() > 0 ? getChildAt(0) : null;
  }

  private boolean canPullDown(View content) {
    return (enableRefresh || enableOverScrollDrag) && !content.canScrollVertically(-1);
  }

  private boolean canPullUp(View content) {
    return (enableLoadMore || enableOverScrollDrag) && !content.canScrollVertically(1);
  }

  /** Starts a drag once the finger has moved past the touch slop toward a side that can be pulled. */
  private boolean checkDrag(MotionEvent ev) {
    View content = content();
    if (content == null || state != IDLE) {
      return false;
    }
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      downY = ev.getY();
      dragChecked = false;
      return false;
    }
    if (ev.getActionMasked() != MotionEvent.ACTION_MOVE || dragChecked) {
      return false;
    }
    float dy = ev.getY() - downY;
    if (dy > touchSlop && canPullDown(content)) {
      state = PULLING_DOWN;
    } else if (dy < -touchSlop && canPullUp(content)) {
      state = PULLING_UP;
    } else {
      return false;
    }
    dragChecked = true;
    downY = ev.getY();
    return true;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return checkDrag(ev) || super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    checkDrag(ev);
    View content = content();
    if (content == null) {
      return super.onTouchEvent(ev);
    }
    if (state != PULLING_DOWN && state != PULLING_UP) {
      // Keeps the gesture so a later move can still start a drag.
      return ev.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(ev);
    }
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_MOVE:
        // Half the finger's travel, so the pull feels resisted.
        float offset = (ev.getY() - downY) / 2;
        content.setTranslationY(state == PULLING_DOWN ? Math.max(0, offset) : Math.min(0, offset));
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        float pulled = content.getTranslationY();
        if (state == PULLING_DOWN && enableRefresh && pulled >= headerHeight) {
          startRefresh();
        } else if (state == PULLING_UP && enableLoadMore && !noMoreData && -pulled >= footerHeight) {
          startLoadMore();
        } else {
          settle();
        }
        return true;
      default:
        return true;
    }
  }

  private void startRefresh() {
    state = REFRESHING;
    moveContent(headerHeight);
    if (refreshListener != null) {
      refreshListener.onRefresh(this);
    }
  }

  private void startLoadMore() {
    state = LOADING;
    moveContent(-footerHeight);
    if (loadMoreListener != null) {
      loadMoreListener.onLoadMore(this);
    }
  }

  private void settle() {
    state = IDLE;
    moveContent(0);
  }

  private void moveContent(float translationY) {
    View content = content();
    if (content != null) {
      content.animate().translationY(translationY).setDuration(250).start();
    }
  }

  /** With auto load-more, reaching the end of the content by scrolling loads the next page. */
  private void autoLoadMoreIfAtEnd() {
    View content = content();
    if (content != null && state == IDLE && enableLoadMore && enableAutoLoadMore && !noMoreData
        && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
      startLoadMore();
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
  }

  @Override
  protected void onDetachedFromWindow() {
    getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
    super.onDetachedFromWindow();
  }
}
