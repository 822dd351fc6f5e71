/*
 * Each child is measured at exactly the group's width and at most its height, then laid out at x =
 * i × width, so the pages sit side by side. A touch gesture changes only the scroll offset and
 * never re-lays out the pages. The lastX field is shared between events: every event stores its x,
 * and the next MOVE scrolls by the distance from that x.
 */
package com.peldatia.launcher.fontapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its pages out side by side, each as wide as the group, and moves them with a horizontal
 * swipe. When the finger lifts it settles on the nearest page.
 */
public class SimpleScrollViewGroup extends ViewGroup {
    /**
     * Set only by setAlignment and read in onLayout. It starts false, so pages are top-aligned
     * until "bottom" is given.
     */
    private boolean alignBottom;
    /**
     * Also stored on the DOWN event, so the first MOVE measures from where the finger went down.
     */
    private float lastX;

    public SimpleScrollViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * "bottom" puts each page at the group's bottom; any other value at its top.
     */
    public void setAlignment(String alignment) {
        this.alignBottom = "bottom".equals(alignment);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int pageWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidth, pageHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            // For a group 800 tall and a page 600 tall, top is 800 − 600 = 200, so the page's
            // bottom edge meets the group's bottom edge.
            int top = this.alignBottom ? b - t - page.getMeasuredHeight() : 0;
            page.layout(i * width, top, (i + 1) * width, top + page.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth();
        int lastPage = getChildCount() - 1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left makes lastX larger than the new x, which raises the
                // scroll. For example, 800 − 200 adds 600.
                int x = getScrollX() + (int) (this.lastX - event.getX());
                // The scroll is clamped to 0 … lastPage × width. With 3 pages 1000 wide the limit
                // is 2000. With no pages, min gives −width and max brings that back to 0.
                scrollTo(Math.max(0, Math.min(x, lastPage * width)), 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The scroll snaps to the nearest page. For example, 1400/1000 rounds to page 1
                // and 1600/1000 rounds to page 2.
                int page = Math.round((float) getScrollX() / width);
                scrollTo(page * width, 0);
                break;
            default:
                break;
        }
        this.lastX = event.getX();
        // Returning true, DOWN included, keeps the rest of the gesture coming to this group.
        return true;
    }
}
