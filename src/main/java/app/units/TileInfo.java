/*
 * Plain holder whose fields are all filled in by GeoUtils.tileInfo.
 */
package app.units;

/**
 * A map tile consisting of geodetic coordinates of the boundary edges.
 */
public class TileInfo {

    /**
     * The northern boundary latitude in degrees
     */
    public double north;

    /**
     * The southern boundary latitude in degrees
     */
    public double south;

    /**
     * The western boundary longitude in degrees
     */
    public double west;

    /**
     * The eastern boundary longitude in degrees
     */
    public double east;

    /**
     * Mercator pixel position in a 256-pixel world, from toWorldPixel.
     */
    public DoublePoint worldPoint;
    /**
     * Floored pixel position at the zoom level.
     */
    public DoublePoint zoomedPoint;
    /**
     * Floored tile column and row.
     */
    public DoublePoint tile;

}
