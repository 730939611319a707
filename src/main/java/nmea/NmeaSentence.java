/*
 * Base class for parsed sentences that records a type tag and a creation time. Subclasses fill
 * their fields in parse, which NmeaParser calls right after construction.
 */
package nmea;

import java.util.GregorianCalendar;
import java.util.TimeZone;

public abstract class NmeaSentence {

	private long    timestamp;
	private String  type;
	/** Set by parse once every field it needs has been read. */
	boolean         valid;

	//----------------------------------------------------------------------------
	public NmeaSentence(String type) {
		this.type = type;
		
		java.util.Calendar cal     = new GregorianCalendar();
		TimeZone           tz      = cal.getTimeZone();
		int                gmtOffs = tz.getRawOffset();
		// Subtracts the zone's raw offset, which leaves out daylight saving, from the current
		// epoch milliseconds.
		timestamp = System.currentTimeMillis() - gmtOffs;		
	}
	
	//----------------------------------------------------------------------------
	public long getTimestamp() {
		return timestamp;
	}

	//----------------------------------------------------------------------------
	protected abstract void parse(final String sentence);
}
