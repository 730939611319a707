/*
 * Static float and int helpers that keep no state: clamping, range tests, parity, decimal rounding
 * and truncation.
 */
package app.units;

public abstract class MathUtils {

    /**
     * Returns the clamped x value between range [min,max]
     * @param x The value to be clamped
     * @param min The min bound
     * @param max The max bound
     * @return The clamped value
     */
    public static float clamp(float x, float min, float max) {
        // Math.max is applied last, so when min exceeds max the result is min; clamp(5, 0, 3)
        // gives 3.
        return Math.max(min, Math.min(max, x));
    }

    /**
     * Returns true if the value v is between the specified range.
     * @param v The value to evaluate
     * @param min One end of the range
     * @param max Other end of the range
     * @return True if the value v is between min and max
     */
    public static boolean isInRange(float v, float min, float max) {
        // The swap lets callers pass the ends in either order, so isInRange(2, 3, 1) is true.
        if (min > max) {
            float tmp = max;
            max = min;
            min = tmp;
        }
        return (v >= min && v <= max);
    }

    /**
     * Returns true if v is an even number
     * @param v The 32-bit integer to check
     * @return True if v is even
     */
    public static boolean isEven(int v) {
        // Java's % keeps the dividend's sign, so odd negatives give -1 and return false, while -4
        // returns true.
        return v % 2 == 0;
    }

    /**
     * Rounds a float value to the specified number of decimal places.
     * @param v The value to round
     * @param n The number of decimal places
     * @return The new float value
     */
    public static float roundTo(float v, int n) {
        // The factor is 10^n; for n = 2, 3.14159 * 100 = 314.159 rounds to 314, and 314 / 100
        // gives 3.14.
        float f = (int) Math.pow(10, n);
        return (float) Math.round(v * f) / f;
    }

    public static int truncate(double x) {
        // The cast drops the fraction toward zero, so -2.7 gives -2; NaN gives 0, and values
        // beyond the int range saturate at Integer.MIN_VALUE or Integer.MAX_VALUE.
        return (int)x;
    }
}
