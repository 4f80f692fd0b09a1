package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.teldarel.carnum.R;

/**
 * Pull-to-refresh and push-to-load-more around the child with id {@code swipe_target}. Dragging
 * the target down while it is scrolled to the top, past the trigger distance, starts a refresh;
 * dragging it up at its bottom starts a load-more. While busy the target stays moved by the
 * trigger distance. Only one of the two runs at a time; a start asked for while busy is ignored.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_REFRESHING = 1;
    private static final int STATUS_LOADING_MORE = 2;
    /** The target follows the finger at half its speed. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int triggerOffset;
    private View target;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled = true;
    private int status = STATUS_DEFAULT;
    private float downY;
    /** 1 while pulling down to refresh, -1 while pushing up to load more, 0 otherwise. */
    private int dragDirection;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerOffset = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore() {
        return status == STATUS_LOADING_MORE;
    }

    /**
     * true starts a refresh as a pull would, calling the refresh listener; false ends one.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (status != STATUS_DEFAULT) {
                return;
            }
            status = STATUS_REFRESHING;
            moveTarget(triggerOffset);
            // Last, so a listener that ends the refresh at once leaves the layout idle.
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else if (status == STATUS_REFRESHING) {
            status = STATUS_DEFAULT;
            moveTarget(0);
        }
    }

    /**
     * true starts a load-more as a push would (when load-more is enabled), calling the load-more
     * listener; false ends one.
     */
    public void setLoadingMore(boolean loadingMore) {
        if (loadingMore) {
            if (!loadMoreEnabled || status != STATUS_DEFAULT) {
                return;
            }
            status = STATUS_LOADING_MORE;
            moveTarget(-triggerOffset);
            if (onLoadMoreListener != null) {
                onLoadMoreListener.onLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE) {
            status = STATUS_DEFAULT;
            moveTarget(0);
        }
    }

    private View target() {
        if (target == null) {
            target = findViewById(R.id.swipe_target);
            if (target == null && getChildCount() > 0) {
                target = getChildAt(0);
            }
        }
        return target;
    }

    private void moveTarget(float offset) {
        if (target() != null) {
            target.setTranslationY(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean dragging = track(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Keeps the gesture when no child took the down event.
            return status == STATUS_DEFAULT && isEnabled();
        }
        if (!dragging) {
            return false;
        }
        float offset = (ev.getY() - downY) * DRAG_RATE;
        if (action == MotionEvent.ACTION_MOVE) {
            moveTarget(dragDirection > 0 ? Math.max(offset, 0) : Math.min(offset, 0));
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            int direction = dragDirection;
            dragDirection = 0;
            moveTarget(0);
            if (action == MotionEvent.ACTION_UP && direction > 0 && offset >= triggerOffset) {
                setRefreshing(true);
            } else if (action == MotionEvent.ACTION_UP && direction < 0 && -offset >= triggerOffset) {
                setLoadingMore(true);
            }
        }
        return true;
    }

    /**
     * Follows the gesture and reports whether it has become a pull (or push) of the target.
     */
    private boolean track(MotionEvent ev) {
        if (!isEnabled() || status != STATUS_DEFAULT || target() == null) {
            dragDirection = 0;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0) {
                    float dy = ev.getY() - downY;
                    if (dy > touchSlop && !target.canScrollVertically(-1)) {
                        dragDirection = 1;
                    } else if (dy < -touchSlop && loadMoreEnabled && !target.canScrollVertically(1)) {
                        dragDirection = -1;
                    }
                }
                break;
            default:
                break;
        }
        return dragDirection != 0;
    }
}
