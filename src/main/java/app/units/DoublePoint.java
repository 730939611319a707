/*
 * Mutable pair of double coordinates that GeoUtils uses for pixel and tile positions.
 */
package app.units;

/**
 * X-Y coordinate pair of double-precision floating-point values.
 */
public class DoublePoint {

    /**
     * X coordinate
     */
    public double x;

    /**
     * Y coordinate
     */
    public double y;

    /**
     * Leaves both coordinates at 0.0 for the caller to set.
     */
    public DoublePoint() {

    }

    public DoublePoint(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
