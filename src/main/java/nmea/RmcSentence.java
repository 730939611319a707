/*
 * Parses an RMC fix: position from fields 3–6, ground speed from field 7 and course from field 8.
 * The speed is converted from knots to metres per second and truncated. A field that fails to
 * parse stops the rest silently and leaves the sentence invalid, so NmeaParser drops it.
 */
package nmea;

import logview.DebugLog;

//$GPRMC,014401.434,A,4159.8900,N,07254.4393,W,0.36,0.00,170267,,*33
public class RmcSentence extends NmeaSentence {

	float         latitude;
	float         longitude;
	int           horzVelocity;	
	int           direction;

	//----------------------------------------------------------------------------
	public RmcSentence() {
		super("RMC");
	}
	
	//----------------------------------------------------------------------------
	@Override
	public void parse(final String sentence) {
		String fields[] = sentence.split(",");
		// Ten fields are enough for index 8; shorter sentences leave every value at zero.
		if(fields.length < 10) return;
		
		try {			
			double  gpsLatitude   = Double.parseDouble(fields[3]);
			int     latDegrees    = (int)gpsLatitude/100;
			latitude = (float)(gpsLatitude - (latDegrees*100)) / 60 + latDegrees;
			if(fields[4].equals("S")) latitude = -latitude;

			double  gpsLongitude  = Double.parseDouble(fields[5]);
			int     lonDegrees    = (int)gpsLongitude/100;
			longitude = (float)(gpsLongitude - (lonDegrees*100)) / 60 + lonDegrees;
			if(fields[6].equals("W")) longitude = -longitude;

			// Example: 0.36 knots × 0.514444 = 0.185, which truncates to 0.
			horzVelocity = (int)(0.514444*Double.parseDouble(fields[7]));
			// Course in degrees, truncated toward zero, so 359.9 gives 359.
			direction   = (int)(Double.parseDouble(fields[8]));
			
			DebugLog.append("lat "+latitude +" lon " +longitude +" horzVel "+horzVelocity +" direction "+direction);
			valid = true;
		} 
		catch(Exception e) {
			
		}      
	}
	
}
