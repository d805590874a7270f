package com.lge.bioitplatform.sdservice.algorithm.activity;

/**
 * Class that has accumulated activity duration per activity pattern.
 */
public class ActivityDuration {
    public int idle = 0;
    public int adl = 0;
    public int walk = 0;
    public int run = 0;
    public int bike = 0;
    public int climb_up = 0;
    public int climb_down = 0;
    public int total = 0;

    /**
     *
     * @param activityPatternID activity pattern id
     * @param duration duration to add
     */
    public void accumulateDurationByPattern(int activityPatternID, int duration) {
        switch (activityPatternID) {
            case 0: // still
                idle += duration;
                break;

            case 1: // low intensity
                adl += duration;
                break;

            case 2: // walking
                walk += duration;
                break;

            case 3: // running
                run += duration;
                break;

            case 4: // bike
                bike += duration;
                break;

            case 5: // climb up
                climb_up += duration;
                break;

            case 6: // climb down
                climb_down += duration;
                break;

            default:
                // Any other id returns here, so it changes neither a counter nor total.
                return;
        }

        // Reached only for ids 0 to 6, so total always equals the sum of the seven counters.
        total += duration;
    }
}
