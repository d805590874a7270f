// Stand-in for the wearable support library's android.support.wearable.view.DelayedConfirmationView.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A countdown: start() runs it for the total time, then the listener's onTimerFinished is called;
 * a tap while it runs calls onTimerSelected; reset() stops it.
 */
public class DelayedConfirmationView extends ImageView {
    private DelayedConfirmationListener mListener;
    private long mTotalTimeMs;
    private final Runnable mFinish = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) {
                mListener.onTimerFinished(DelayedConfirmationView.this);
            }
        }
    };

    public interface DelayedConfirmationListener {
        void onTimerFinished(android.view.View view);

        void onTimerSelected(android.view.View view);
    }

    public DelayedConfirmationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onTimerSelected(this);
            }
        });
    }

    public void setListener(DelayedConfirmationListener listener) {
        mListener = listener;
    }

    public void setTotalTimeMs(long totalTimeMs) {
        mTotalTimeMs = totalTimeMs;
    }

    public void start() {
        removeCallbacks(mFinish);
        postDelayed(mFinish, mTotalTimeMs);
    }

    public void reset() {
        removeCallbacks(mFinish);
    }
}
