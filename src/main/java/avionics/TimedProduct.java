/*
 * Base class for decoded products: stores a product id and a creation timestamp, and declares
 * parse for subclasses to fill in their fields.
 */
package avionics;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public abstract class TimedProduct {

    private long timestamp;
    private int productId;

    public TimedProduct(int productId) {
        super();
        this.productId = productId;
        TimeZone tzNow = new GregorianCalendar().getTimeZone();
        // Subtracts the default zone's raw offset, without daylight saving, from the current epoch
        // milliseconds.
        this.timestamp = System.currentTimeMillis() - tzNow.getRawOffset();
    }

    public long getTimestamp() {
        return timestamp;
    }

    protected abstract void parse(final byte[] data);
}
