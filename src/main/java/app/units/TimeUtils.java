/*
 * Reads the current wall-clock time through android.text.format.Time and shifts it by the zone
 * offset, and converts minutes and seconds to milliseconds, with the Minutes conversion built on
 * the Seconds one. All methods are static.
 */
package app.units;

import android.text.format.Time;

public abstract class TimeUtils {

    /**
     * Returns the current time in milliseconds, shifted by the local GMT offset.
     * @return Time in milliseconds
     */
    public static long nowMillis(){
        Time now = new Time();
        now.setToNow();
        // Passing true tells Time.toMillis to ignore the daylight-saving flag.
        long nowMillis = now.toMillis(true);
        // gmtoff is in seconds, so it is multiplied by 1000 first; an offset of 3600 raises the
        // result by 3,600,000.
        return nowMillis + (now.gmtoff * 1000);
    }

    /**
     * Convenience methods to convert minutes to milliseconds.
     */
    public abstract static class Minutes {
        /**
         * Returns the number of milliseconds in this number of minutes.
         *
         * @param minutes the number of minutes
         * @return the number of milliseconds in this number of minutes.
         */
        public static long toMillis(long minutes) {
            // Computes minutes * 1000 * 60, so 2 gives 120000; very large inputs wrap around on
            // long overflow.
            return Seconds.toMillis(minutes) * 60;
        }
    }

    /**
     * Convenience methods to convert seconds to milliseconds.
     */
    public abstract static class Seconds {
        /**
         * Returns the number of milliseconds in this number of seconds.
         *
         * @param seconds the number of seconds
         * @return the number of milliseconds in this number of seconds.
         */
        public static long toMillis(long seconds) {
            // 1000 milliseconds per second, so 5 gives 5000.
            return seconds * 1000;
        }
    }
}
