// Stand-in for the chart library's org.achartengine.util.EngineUtil (not served by the registry).
package org.achartengine.util;

import android.content.Context;

public class EngineUtil {
    public static int getPxFromDp(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
