/*
 * Parses a traffic report into address, position, altitude, direction and speed. The address is
 * parsed in its own try block, so a bad address still lets the position fields parse. A parse
 * failure in the second block stops at that field and leaves the sentence invalid. The
 * fields.length < 10 guard returns before any field is read.
 */
package nmea;

import logview.DebugLog;

//******************************************************************************
//sentence RTM: traffic information
//fields used:
//[2] icao addr
//[3] latitude
//[4] N/S
//[5] longitude
//[6] E/W
//[7] altitude
//[8] direction
//[9] speed (scaled by 0.514444)
//******************************************************************************
public class RtmSentence extends NmeaSentence {

	public float   latitude;
	public float   longitude;
	public int     speed;	
	public int     altitude;
	public int     direction;
	public int	   icaoAddress;

	//----------------------------------------------------------------------------
	public RtmSentence() {
		super("RTM");
	}
	
	//----------------------------------------------------------------------------
	@Override
	public void parse(final String sentence) {
		String fields[] = sentence.split(",");
		if(fields.length < 10) return;
		
		try {
			// Parsed as a hexadecimal address; any other text leaves icaoAddress at 0.
			icaoAddress = Integer.parseInt(fields[2], 16);
		} 
		catch(Exception e) {
			
		}    
		try {			
			double  gpsLatitude   = Double.parseDouble(fields[3]);
			int     latDegrees    = (int)gpsLatitude/100;
			// Same degrees-and-minutes conversion as the own-ship sentences: 4159.89 becomes
			// 41.998.
			latitude = (float)(gpsLatitude - (latDegrees*100)) / 60 + latDegrees;
			if(fields[4].equals("S")) latitude = -latitude;

			double  gpsLongitude  = Double.parseDouble(fields[5]);
			int     lonDegrees    = (int)gpsLongitude/100;
			longitude = (float)(gpsLongitude - (lonDegrees*100)) / 60 + lonDegrees;
			if(fields[6].equals("W")) longitude = -longitude;

			// Altitude is truncated toward zero and is not scaled.
			altitude	= (int)(Double.parseDouble(fields[7]));
			direction   = (int)(Double.parseDouble(fields[8]));
			// Example: 100 × 0.514444 = 51.44, which truncates to 51.
			speed		= (int)(0.514444*Double.parseDouble(fields[9]));
			
			DebugLog.append("Traffic icao addr "+icaoAddress +" lat "+latitude +" lon "+longitude+" speed "+speed +" direction "+direction);
			valid = true;
		} 
		catch(Exception e) {
			
		}      
	}

}
