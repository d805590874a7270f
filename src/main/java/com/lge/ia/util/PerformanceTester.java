/*
 * Measures wall-clock milliseconds between startTest and stopTest for the same key, keeping start
 * times in one static map shared across all callers. Both methods are synchronized on the class,
 * so calls from different threads see the map in a consistent state.
 */
package com.lge.ia.util;

import java.util.HashMap;
import java.util.Map;

public class PerformanceTester {

    private static Map<String, Long> testerMap = new HashMap<String, Long>();

    public synchronized static void startTest(String tag, String key) {
        // A second start for a running key keeps the first start time and only logs a notice.
        if (testerMap.containsKey(key)) {
            Log.d(tag, new StringBuilder().append(key).append(" is already running.").toString());
        } else {
            testerMap.put(key, System.currentTimeMillis());
        }
    }

    public synchronized static void stopTest(String tag, String key) {
        if (testerMap.containsKey(key)) {
            // For example, a start at 1000 ms and a stop at 1350 ms logs "[key] This test takes
            // 350 milliseconds".
            long diff = System.currentTimeMillis() - testerMap.get(key);
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(key).append("]")
                    .append(" This test takes ").append(diff)
                    .append(" milliseconds");
            Log.d(tag, builder.toString());
            // Removing the entry lets the same key be timed again; a stop without a start logs a
            // notice instead.
            testerMap.remove(key);

        } else {
            StringBuilder builder = new StringBuilder();
            builder.append("[").append(key).append("]")
                    .append(" There is no starting point");
            Log.d(tag, builder.toString());
        }
    }

}
