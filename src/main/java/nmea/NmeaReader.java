/*
 * Instance wrapper that passes sentence bytes on to NmeaParser.parseSentence.
 */
package nmea;

//--------------------------------------------------------------------------
public class NmeaReader {

	public NmeaSentence parse(byte [] data) {
		return NmeaParser.parseSentence(data);
	}
}
