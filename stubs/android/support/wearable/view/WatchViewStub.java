// Stand-in for the wearable support library's android.support.wearable.view.WatchViewStub.
package android.support.wearable.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Inflates the layout named by its rectLayout attribute (the square-screen form) once it is
 * attached, then tells the listener, which looks its views up from there.
 */
public class WatchViewStub extends FrameLayout {
    private final int mRectLayout;
    private boolean mInflated;
    private OnLayoutInflatedListener mListener;

    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        int attr = context.getResources().getIdentifier("rectLayout", "attr", context.getPackageName());
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attr });
        mRectLayout = a.getResourceId(0, 0);
        a.recycle();
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        mListener = listener;
        if (mInflated && mListener != null) {
            mListener.onLayoutInflated(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!mInflated) {
            LayoutInflater.from(getContext()).inflate(mRectLayout, this, true);
            mInflated = true;
            if (mListener != null) {
                mListener.onLayoutInflated(this);
            }
        }
    }
}
