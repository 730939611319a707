/*
 * Provides latitude and longitude math in two styles. The float methods use flat approximations
 * that treat x as latitude and y as longitude, and they shrink longitude differences through
 * scaleByCos at the latitude picked by maxAbs. The double methods, initialBearing and
 * haversineMiles, use spherical formulas. Distances are in nautical miles, and the flat methods
 * convert between degrees and miles with the factor 60. tileInfo chains toWorldPixel, tileLatitude
 * and tileLongitude to find a coordinate's Mercator tile and the coordinates of its edges; every
 * method is static and keeps no state.
 */
package app.units;

public abstract class GeoUtils {

    /**
     * Returns a decimal latitude/longitude from degrees, minutes, and seconds
     * @param degMinSec Latitude or longitude consisting of degrees, minutes, and seconds
     * @return Decimal degrees
     */
    public static float parseDms(String degMinSec){
        // Splits on ':' and reads three fields as degrees, minutes and seconds: fewer fields throw
        // ArrayIndexOutOfBoundsException and a non-numeric field throws NumberFormatException.
        // "12:30:36" gives 12 + 30/60 + 36/3600 = 12.51; a leading '-' applies to the minutes and
        // seconds too, so "-12:30:36" gives -12.51.
        float sign = degMinSec.trim().startsWith("-") ? -1f : 1f;
        return (Float.valueOf(degMinSec.split(":")[0]) + sign * (Float.valueOf(degMinSec.split(":")[1]) / 60f + Float.valueOf(degMinSec.split(":")[2]) / 3600f));
    }

    /**
     * Returns the bearing between two geographic points.
     * The coordinates should be in decimal degrees format.
     * @param from_x Latitude of point 1
     * @param from_y Longitude of point 1
     * @param to_x Latitude of point 2
     * @param to_y Longitude of point 2
     * @return The bearing from point 1 to point 2
     */
    public static float bearing(float from_x, float from_y, float to_x, float to_y) {
        // atan2 takes the east component (the scaled longitude difference) first and the north
        // component (the latitude difference) second, so 0 means north and 90 means east; from
        // (0,0) to (0,1) gives atan2(1, 0) = 90.
        float bearing = ((float) Math.toDegrees(Math.atan2(scaleByCos(to_y - from_y, maxAbs(from_x, to_x)), to_x - from_x)) % 360);
        while (bearing < 0f) bearing += 360.0f;
        // atan2 yields -180 to 180, so the loop above adds 360 at most once; from (0,1) to (0,0)
        // the raw -90 becomes 270.
        return bearing;
    }

    /**
     * Returns a value scaled by the cosine of the given angle
     * @param y Y value in decimal degrees
     * @param x X value in decimal degrees
     * @return The scaled value
     */
    public static float scaleByCos(float y, float x) {
        // Shrinks a longitude difference to its east-west length at latitude x because meridians
        // converge; at x = 60 a one-degree difference becomes 0.5.
        return (y * (float) Math.cos(Math.toRadians(x)));
    }

    /**
     * Returns the distance in nautical miles between two geographic points.
     * @param from_x Latitude of point 1
     * @param from_y Longitude of point 1
     * @param to_x Latitude of point 2
     * @param to_y Longitude of point 2
     * @return Geographic distance in nautical miles
     */
    public static float planarDistance(float from_x, float from_y, float to_x, float to_y) {
        // Latitude difference in degrees, the north-south leg.
        float x = (to_x - from_x);
        // The east-west leg is scaled at whichever of the two latitudes lies farther from the
        // equator.
        float y = scaleByCos((to_y - from_y), maxAbs(from_x, to_x));
        // The straight-line length in degrees times 60 gives nautical miles, so (0,0) to (1,0)
        // gives 60.
        return (float) (Math.sqrt((x * x) + (y * y)) * 60f);
    }

    /**
     * Returns the point reached from a start point along a bearing over a distance.
     * @param from_x Latitude of the start point
     * @param from_y Longitude of the start point
     * @param bearing Bearing in degrees
     * @param distance Distance in nautical miles
     * @return The offset point
     */
    public static FloatPoint offsetPoint(float from_x, float from_y, float bearing, float distance){
        double bearing_r = Math.toRadians(bearing);
        // Turns nautical miles into degrees of arc, the inverse of planarDistance's factor 60.
        distance /= 60f;
        float delta_x = (float) (distance * Math.cos(bearing_r));
        // Dividing by the cosine of the start latitude widens the longitude step away from the
        // equator, and near ±90 the step grows without bound. With bearing 90 and distance 60 at
        // latitude 0, delta_x is about 0 and delta_y is 1, so (0,0) moves to (0,1).
        float delta_y = (float) (distance * Math.sin(bearing_r)) / (float) Math.cos(Math.toRadians(from_x));
        return new FloatPoint(from_x + delta_x, from_y + delta_y);
    }

    /**
     * Returns the bearing between two geographic points relative to the specified heading
     * @param from_x Latitude of point 1
     * @param from_y Longitude of point 1
     * @param to_x Latitude of point 2
     * @param to_y Longitude of point 2
     * @param heading The heading in degrees
     * @return Relative bearing in degrees
     */
    public static float relativeBearing(float from_x, float from_y, float to_x, float to_y, float heading) {
        // % keeps the dividend's sign, so the difference lands in (-360, 360) before the next two
        // steps bring it into [-180, 180].
        float bearing = (float) ((Math.toDegrees(Math.atan2(scaleByCos(to_y - from_y, maxAbs(from_x, to_x)), to_x - from_x))) - heading) % 360;
        // A target bearing of 350 with heading 10 gives 340, which becomes -20.
        if(bearing > 180f) bearing -= 360f;
        return (bearing < -180f ? bearing + 360f : bearing);
    }

    /**
     * Returns the relative bearing from a compass heading
     * @param angle The angle in degrees
     * @return The angle between -180 and 180
     */
    public static float normalizeAngle(float angle){
        // As in relativeBearing, % keeps the sign; 270 becomes -90 and -270 becomes 90.
        float bearing = angle % 360f;
        if(bearing > 180f) bearing -= 360f;
        return (bearing < -180f ? bearing + 360f : bearing);
    }

    /**
     * Gets a representation of the latitude and longitude at a tile XY key
     * using the spherical Mercator projection.
     * @param lat Latitude in decimal degrees
     * @param lon Longitude in decimal degrees
     * @param zoom Zoom level
     * @return The coordinates of the tile's boundary edges
     */
    public static TileInfo tileInfo(float lat, float lon, int zoom){
        int numTiles = (int) Math.pow(2, zoom); // number of tiles per axis at the specified zoom
        DoublePoint worldPoint = toWorldPixel(lat, lon); // pixel coordinates of the geographic coordinates
        DoublePoint zoomedPoint = new DoublePoint(Math.floor(worldPoint.x * numTiles), Math.floor(worldPoint.y * numTiles)); // pixel coordinates at the zoom level
        // Dividing by 256, the world width in pixels used by toWorldPixel, gives the tile index.
        // For (0,0) at zoom 1 the world point is (128,128), the zoomed point is (256,256) and the
        // tile is (1,1).
        DoublePoint tile = new DoublePoint(Math.floor((worldPoint.x * numTiles) / 256), Math.floor((worldPoint.y * numTiles) / 256)); // tile integer coordinates

        TileInfo info = new TileInfo();
        info.worldPoint = worldPoint;
        info.zoomedPoint = zoomedPoint;
        info.tile = tile;
        // Tile rows grow southward, so the north edge is the top of row tile.y and the south edge
        // is the top of the next row; for tile (1,1) at zoom 1 these are 0 and about -85.05.
        info.north = tileLatitude((int) tile.y, zoom);
        info.south = tileLatitude((int) (tile.y + 1), zoom);
        // The west and east edges are the left sides of columns tile.x and tile.x + 1; for tile
        // (1,1) at zoom 1 these are 0 and 180.
        info.west = tileLongitude((int) tile.x, zoom);
        info.east = tileLongitude((int) (tile.x + 1), zoom);
        return info;
    }

    /**
     * Returns the initial bearing from one point to another.
     * @param from_latitude Latitude of point 1
     * @param from_longitude Longitude of point 1
     * @param to_latitude Latitude of point 2
     * @param to_longitude Longitude of point 2
     * @return Initial bearing in degrees
     */
    public static double initialBearing(double from_latitude, double from_longitude, double to_latitude, double to_longitude) {
        double lat1 = Math.toRadians(from_latitude);
        double lat2 = Math.toRadians(to_latitude);
        double dLon = Math.toRadians(to_longitude - from_longitude);

        // Spherical forward azimuth: atan2 gives -180 to 180, and adding 360 before % 360 maps the
        // result into [0, 360); from (0,0) to (0,1) gives 90.
        return (Math.toDegrees(Math.atan2(Math.sin(dLon) * Math.cos(lat2),
                          Math.cos(lat1) * Math.sin(lat2) -
                          Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon))) + 360) % 360;
    }

    /**
     * Returns the distance in nautical miles between two geographic points using the Haversine formula.
     * @param from_latitude Latitude of point 1
     * @param from_longitude Longitude of point 1
     * @param to_latitude Latitude of point 2
     * @param to_longitude Longitude of point 2
     * @return Distance in nautical miles
     */
    public static double haversineMiles(double from_latitude, double from_longitude, double to_latitude, double to_longitude) {
        double lat1 = Math.toRadians(from_latitude);
        double lat2 = Math.toRadians(to_latitude);
        double dLat = Math.toRadians(to_latitude - from_latitude);
        double dLon = Math.toRadians(to_longitude - from_longitude);
        // Clamping h to [0, 1] keeps rounding error from handing sqrt a negative argument in
        // either term.
        double h = Math.max(0, Math.min(1, (Math.sin(dLat / 2) * Math.sin(dLat / 2)) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2)));
        // The central angle in radians times 3440, the Earth's radius in nautical miles; (0,0) to
        // (0,1) gives about 0.01745 rad, or about 60.0.
        return (2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h))) * 3440;
    }

    /**
     * Returns true if a point represents the origin 0,0.
     * @param x X coordinate
     * @param y Y coordinate
     * @return Boolean
     */
    public static boolean isZeroPoint(float x, float y) {
        // -0.0f compares equal to 0.0f, so a signed zero also counts as the origin.
        return (x == 0.0f && y == 0.0f);
    }

    /**
     * Both bounds are inclusive, so latitude 90 and longitude -180 pass.
     */
    public static boolean isValidLatLng(float x, float y) {
        if (Math.abs(x) > 90.0f)
            return false;
        if (Math.abs(y) > 180.0f)
            return false;
        return true;
    }

    /**
     * Returns the signed value of the argument of greater magnitude.
     * @param a The first value to compare
     * @param b The second value to compare
     * @return The largest absolute value signed
     */
    public static float maxAbs(float a, float b) {
        // On equal magnitudes b is returned; maxAbs(-60, 50) gives -60, and because cosine is even
        // the sign does not change scaleByCos.
        return Math.abs(a) > Math.abs(b) ? a : b;
    }

    /**
     * Returns the world pixel coordinates of the image based on the latitude and longitude,
     * using the Mercator projection.
     * @param lat Latitude in decimal degrees
     * @param lon Longitude in decimal degrees
     * @return X-Y coordinates in world space
     */
    public static DoublePoint toWorldPixel(double lat, double lon) {
        // clamp the sine of the latitude to avoid infinite values at the poles
        double sinY = Math.min(Math.max((float) Math.sin(lat * Math.PI / 180), -0.9999), 0.9999);
           DoublePoint point = new DoublePoint();
        // Longitude maps linearly: -180 to 0, 0 to 128 and 180 to 256.
        point.x = 256 * (0.5 + lon / 360);
        // Latitude 0 gives y = 128, northern latitudes move toward smaller y, and the clamp on
        // sinY keeps the logarithm finite.
        point.y = 256 * (0.5 - Math.log((1 + sinY) / (1 - sinY)) / (4 * Math.PI));
        return point;
    }

    /**
     * Returns the latitude value at the specified tile Y value.
     * @param tileY The tile's Y coordinate
     * @param zoom The zoom level
     * @return The latitude value in decimal degrees
     */
    static double tileLatitude(int tileY, int zoom) {
        // n runs from π at tileY 0 down to -π at tileY 2^zoom, and atan(sinh(n)) turns it into
        // latitude, about 85.05 at the top edge.
        double n = Math.PI - ((2.0 * Math.PI * tileY) / Math.pow(2, zoom));
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }

    /**
     * Returns the longitude value at the specified tile X value.
     * @param tileX The tile's X coordinate
     * @param zoom The zoom level
     * @return The longitude value in decimal degrees
     */
    static double tileLongitude(int tileX, int zoom) {
        // tileX divided by the double 2^zoom is a floating division; tileX 1 at zoom 1 gives 0.5 *
        // 360 - 180 = 0.
        return (tileX / (Math.pow(2, zoom)) * 360.0 - 180.0);
    }
}
