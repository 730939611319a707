/*
 * Parses a GGA fix into decimal-degree latitude and longitude and an integer altitude. Fields 2–5
 * hold position as degrees and minutes with hemisphere letters, and field 9 holds altitude,
 * truncated toward zero. If any field fails to parse, the exception is swallowed and the sentence
 * stays invalid, so NmeaParser drops it.
 */
package nmea;

import logview.DebugLog;

//$GPGGA,014401.434,4159.8900,N,07254.4393,W,1,04,5.9,130.8,M,-34.0,M,,0000*4D
public class GgaSentence extends NmeaSentence {

	float  latitude;
	float  longitude;
	int  altitude;	

	//----------------------------------------------------------------------------
	public GgaSentence() {
		super("GGA");
	}
	
	//----------------------------------------------------------------------------
	@Override
	public void parse(final String sentence) {
		String fields[] = sentence.split(",");
		// Fewer than ten fields would leave field 9 out of range, so such a sentence is ignored.
		if(fields.length < 10) return;
		
		try {			
			double  gpsLatitude  = Double.parseDouble(fields[2]);
			// The cast binds before the division, so this is integer division: 4159.89 gives 4159
			// / 100 = 41 degrees.
			int     latDegrees    = (int)gpsLatitude/100;
			// Example: 4159.8900 gives 59.89 minutes / 60 = 0.99817, plus 41 = 41.998 degrees.
			latitude = (float)(gpsLatitude - (latDegrees*100)) / 60 + latDegrees;
			if(fields[3].equals("S")) latitude = -latitude;

			double  gpsLongitude  = Double.parseDouble(fields[4]);
			int     lonDegrees    = (int)gpsLongitude/100;
			longitude = (float)(gpsLongitude - (lonDegrees*100)) / 60 + lonDegrees;
			if(fields[5].equals("W")) longitude = -longitude;

			altitude = (int)(Double.parseDouble(fields[9]));
			
			DebugLog.append("lat "+latitude +" lon " +longitude +" mAltitude "+altitude);
			valid = true;
		} 
		catch(Exception e) {
			
		}
	}

}
