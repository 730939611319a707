/*
 * Keeps a fixed-size array of recent samples and returns their sum divided by the array size on
 * each call. Both methods share one history array, so float and double calls feed the same window.
 */
package app.units;

/**
 * Smoothing algorithm used to calculate moving average of last n samples.
 */
public class MovingAverage {

    private final float smoothing = 0.25f;
    private int size;
    private float [] history;
    private float [] scratch;

    /**
     * Returns a new smoothing algorithm with the specified history size.
     * @param size The sample history size
     */
    public MovingAverage(int size) {
        // Size must be at least 1, since size 0 makes both smoothing methods throw
        // ArrayIndexOutOfBoundsException on history[0].
        this.size = size;
        history = new float [size];
        scratch = new float [size];
    }

    /**
     * Returns the next average with value v added to the list.
     * @param v The new sample
     * @return The current moving average
     */
    public double smoothDouble(double v) {
        // Starts the sum from the sample, narrowed to float.
        double smoothed = (float) v;
        // Walks from the last slot down to slot 1, copying each slot from the one before it and
        // adding the copied value, so shifting and summing happen in one pass; then the sample
        // takes slot 0.
        for(int i = size - 1; i > 0; i--) {
            smoothed += (history[i] = history[i-1]);
        }
        history[0] = (float) v;
        // Divides by the full size even before the window has filled, so slots still at their
        // initial zero count toward the result.
        return smoothed / size;
    }

    /**
     * Returns the next average with value v added to the list.
     * @param v The new sample
     * @return The current moving average
     */
    public float smoothFloat(float v) {
        // Same steps as smoothDouble, with no narrowing of the sample.
        float smoothed = v;
        for(int i = size-1;  i > 0; i--) {
            smoothed += (history[i] = history[i-1]);
        }
        history[0] = v;
        return smoothed / size;
    }

}
