package com.lge.ia.task.s4urecommender.summaryWeather.reasoner;

/**
 * Every comparison goes through doubleValue(). Null arguments throw NullPointerException, mixed
 * Number types compare as doubles, and any NaN operand makes the result false.
 */
public class ReasonerUtil {
    /**
     * a > b
     *
     * @param bigger the first value
     * @param smaller the second value
     * @return TRUE if the first parameter value is greater than the second.
     */
    public static <T extends Number> boolean isGreater(T bigger, T smaller) {
        return bigger.doubleValue() > smaller.doubleValue();
    }
    /**
     * a >= b
     *
     * @param bigger the first value
     * @param smaller the second value
     * @return TRUE if the first parameter value is greater than or equal to the second.
     */
    public static <T extends Number> boolean isGreaterOrEqaul(T bigger, T smaller) {
        return bigger.doubleValue() >= smaller.doubleValue();
    }

    /**
     * a < b
     *
     * @param smaller the first value
     * @param bigger the second value
     * @return TRUE if the first parameter value is smaller than the second.
     */
    public static <T extends Number> boolean isSmaller(T smaller, T bigger) {
        return smaller.doubleValue() < bigger.doubleValue();
    }
    /**
     * a <= b
     *
     * @param smaller the first value
     * @param bigger the second value
     * @return TRUE if the first parameter value is smaller than or equal to the second.
     */
    public static <T extends Number> boolean isSmallerOrEqual(T smaller, T bigger) {
        return smaller.doubleValue() <= bigger.doubleValue();
    }

    /**
     * min <= target < max
     */
    public static <T extends Number> boolean isBetween(T target, T min, T max) {
        // The range is half-open, so isBetween(0, 0, 5) is true and isBetween(5, 0, 5) is false.
        // When min >= max, nothing matches.
        return target.doubleValue() >= min.doubleValue() && target.doubleValue() < max.doubleValue();
    }
}
