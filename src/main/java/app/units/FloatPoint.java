/*
 * Mutable pair of float coordinates; GeoUtils.offsetPoint returns one with x as latitude and y as
 * longitude.
 */
package app.units;

/**
 * X-Y coordinate pair of single-precision floating-point values.
 */
public class FloatPoint {

    /**
     * X coordinate
     */
    public float x;

    /** Y coordinate */
    public float y;

    /**
     * Returns a new point with the specified coordinates
     * @param x X-coordinate
     * @param y Y-coordinate
     */
    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
