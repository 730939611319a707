/*
 * Checks raw sentence bytes and turns them into a typed sentence object. Data must begin with "$G"
 * and carry a valid checksum. The type after the two-letter talker prefix selects RMC, GGA or RTM,
 * and that object then parses the whole string. Input that is too short, has a bad checksum, an
 * unknown type or a field that fails to parse returns null.
 */
package nmea;

//--------------------------------------------------------------------------
public abstract class NmeaParser {
	
	static public NmeaSentence parseSentence(byte [] data) {
		if(data.length < 6) return null;
		
		NmeaSentence sentence  = null;
		byte         cs[]     = new byte[2];

		if((data[0] == '$') && (data[1] == 'G')) {
			int chk = checksum(data);
			// Reads the two bytes four and three places from the end, so the data must end with
			// "*hh" and two more bytes after it.
			System.arraycopy(data, data.length - 4, cs, 0, 2);
			String checksum = new String(cs);
			// checksum is always transmitted as two hex digits
			if (!String.format("%02x", chk).equalsIgnoreCase(checksum)) return null;

			String msg;
			String type;
			try {
				msg = new String(data);
				int endtypepos   = msg.indexOf(",");
				// Starting at 3 skips "$GP", so "$GPGGA,..." gives "GGA". With no comma, indexOf
				// returns -1, substring throws, and null is returned.
				type      = msg.substring(3, endtypepos);
			}
			catch(Exception e) {
				return sentence;
			}
			if (type.equals("RMC")) sentence = new RmcSentence();
			else if(type.equals("GGA")) sentence = new GgaSentence();
			else if (type.equals("RTM")) sentence = new RtmSentence();
			if (sentence!=null)	sentence.parse(msg);
			if (sentence!=null && !sentence.valid) return null;
		}
		return sentence;
	}
	
	//--------------------------------------------------------------------------
	static public int checksum(byte [] data) {
		int cs = 0x00;
		// XORs every byte after the leading '$' up to, but not including, '*'; with no '*', the
		// XOR runs to the last byte.
		for(int i=1;i<data.length;i++) {
			if (data[i]=='*') break; //end of data, exit
			cs = cs ^ (data[i] & 0xFF);
		}
		return cs;
	}	

}
