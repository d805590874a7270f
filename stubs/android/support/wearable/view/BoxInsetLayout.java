// Stand-in for the wearable support library's android.support.wearable.view.BoxInsetLayout.
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame that keeps its children inside the screen; on a square screen it is a plain frame.
 */
public class BoxInsetLayout extends FrameLayout {
    public BoxInsetLayout(Context context) {
        super(context);
    }

    public BoxInsetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
