/*
 * HorizontalScrollView that passes its scroll position and incoming touch events to optional
 * listeners. computeScroll reads the position before and after super.computeScroll and reports
 * both on every call, even when the position has not changed. onInterceptTouchEvent reports each
 * event with the scroll position at that moment, then leaves the intercept decision to the
 * superclass.
 */
package com.lge.cic.challenge.view.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 스코롤시 좌표를 주기 위해..
 */
public class NotifiableHorizontalScrollView extends HorizontalScrollView {

    private static final boolean DEBUG = false;
    private OnHScrollChangeListener mScrollListener;
    private OnTouchChangeListener mTouchChangeistener;

    public NotifiableHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnHScrollChangeListener {

        /**
         * l and t are the new scroll X and Y; oldl and oldt are the values before the scroller
         * advanced.
         */
        public void onScrollChange(View who,int l,int t,int oldl, int oldt);
    }

    public interface OnTouchChangeListener {

        public void onTouchChange(MotionEvent ev, int oldx, int oldy);
    }

    /**
     * 현재 scroll position과 이전 position을 listener에 전달한다.
     */
    @Override
    public void computeScroll() {
        int oldx = getScrollX();
        int oldy = getScrollY();

        // super.computeScroll may move the position during a fling, so the values read before it
        // are the old position.
        super.computeScroll();

        if (mScrollListener != null ) {
            mScrollListener.onScrollChange(this, getScrollX(), getScrollY(), oldx, oldy);
        }
    }

    /**
     * 다른 view에서 각 좌표에 View를 배치시키기 위해서 scroll position정보를 listening한다.
     */
    public void setOnHScrollChangeListener(OnHScrollChangeListener listener) {
        mScrollListener = listener;
    }

    public void setOnTouchChangeListener(OnTouchChangeListener listener) {
        mTouchChangeistener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int oldx = getScrollX();
        int oldy = getScrollY();

        // The listener sees the event before the superclass decides to intercept, and its return
        // value does not change that decision.
        if( mTouchChangeistener != null )
            mTouchChangeistener.onTouchChange(ev, oldx, oldy);

        return super.onInterceptTouchEvent(ev);
    }
}
