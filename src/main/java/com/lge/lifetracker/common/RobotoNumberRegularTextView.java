/*
 * TextView that draws with a regular-weight number font. The font is loaded from the app assets
 * once, cached in a static field shared by every instance, and applied in the constructor.
 */
package com.lge.lifetracker.common;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class RobotoNumberRegularTextView extends TextView {

    private static Typeface sTypeface;

    public RobotoNumberRegularTextView(Context context) {
        this(context, null);
    }

    public RobotoNumberRegularTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RobotoNumberRegularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The font is set after the superclass has read the XML attributes, so it replaces any
        // typeface chosen there.
        setTypeFaceOfView(context.getAssets());
    }

    private synchronized void setTypeFaceOfView(AssetManager assetManager) {
        // Only the first view built loads the file; later views reuse the cached Typeface.
        if (sTypeface == null) {
            sTypeface = Typeface.createFromAsset(assetManager, "fonts/LG_Number_Roboto_Regular_0105.ttf");
        }
        setTypeface(sTypeface);
    }
}
