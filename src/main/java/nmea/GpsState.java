/*
 * Holds the latest own-ship fix by merging parsed sentences. GGA updates position and altitude;
 * RMC updates position, speed and direction. Any value a sentence does not carry keeps its earlier
 * value. update returns true only for these two types, so RTM, other types and null leave the
 * state unchanged and return false.
 */
package nmea;

//--------------------------------------------------------------------------
public class GpsState {

	long           timestamp			= 0;
	public float   latitude			= 0.0f;
	public float   longitude		= 0.0f;
	public int     altitude			= 0;
	public int     horzVelocity		= 0;
	public int     direction	    = 0;

	//----------------------------------------------------------------------------
	public boolean update(NmeaSentence message) {
		if(message instanceof GgaSentence) {
			GgaSentence sentence = (GgaSentence)message;
			latitude			= sentence.latitude;
			longitude			= sentence.longitude;
			altitude			= sentence.altitude;

			// Stamped with the time the sentence object was created, not with any time carried in
			// the sentence text.
			timestamp = message.getTimestamp();
			
			return true;
		}
		else if(message instanceof RmcSentence) {
			RmcSentence sentence = (RmcSentence)message;
			latitude			= sentence.latitude;
			longitude			= sentence.longitude;
			direction			= sentence.direction;
			horzVelocity		= sentence.horzVelocity;

			timestamp = message.getTimestamp();
			
			return true;
		}
		return false;
	}
	
	//----------------------------------------------------------------------------
	public long getTimestamp() {
		return timestamp;
	}
	
}
