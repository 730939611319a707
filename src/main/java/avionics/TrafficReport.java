/*
 * Decodes a traffic payload of at least 27 bytes into public fields: header nibbles, 24-bit
 * address, signed coordinates, altitude in feet, status bits, raw speed, vertical speed, heading,
 * turn rate, an 8-byte callsign and priority, then logs the main ones. Coordinates and vertical
 * speed are decoded as in PositionReport, but altitude and speed stay in raw units.
 */
package avionics;

import logview.DebugLog;

/**
 * ADS-B traffic report (GPS position fix) from an aircraft in the area.
 */
public class TrafficReport extends Message {

	public int altitude;
	public int addressType;
	public int relayFlags;
	public int speed;
	public int verticalSpeed;
	
	public float latitude, longitude;
	public float heading;
	public int icaoAddress;

	public int emergencyCode;
	public int aircraftCategory;
	public int navigationIntegrity;
	public String callsign;
	public int turnRate;
	public int priorityLevel;
	public boolean onGroundFlag;
	int trafficType;
	boolean privateFlag;

	/**
	 * Decode a signed 24 bit lat/long coordinate.
	 * Resolution 180/2^23 =~ 2.1457672e-05 degree.
	 */
	private float parseCoordinate(int b2, int b1, int b0) {
		// Bits 24 to 31 are filled from the sign bit, so 0x400000 gives 90 degrees and 0xC00000
		// gives -90.
		int coordinateInt = (b2 << 16) | (b1 << 8) | b0;
		int signMask = (1<<23), signExtendMask = (1<<31)>>7, magnitudeMask = signMask-1;
		
		int signBit = signMask & coordinateInt;
		if (signBit != 0) // preserve sign
			coordinateInt |= signExtendMask;
		else 
			coordinateInt &= magnitudeMask;
		
		float coordinateFloat = coordinateInt;
		return (float) (coordinateFloat * 2.1457672e-05);
	}

	public TrafficReport() {
		super(20);
	}

	@Override
	protected void decode(byte[] payload) {
		byte h = payload[0];
		addressType = (h&0xF0) >> 4;
		relayFlags = (h&0xF);
		
		icaoAddress = (payload[1]&0xff)<<16;
		icaoAddress += ((payload[2]&0xff)<<8);
		icaoAddress += (payload[3]&0xff);
		
		latitude = parseCoordinate(payload[4]&0xff, payload[5]&0xff, payload[6]&0xff);
		longitude = parseCoordinate(payload[7]&0xff, payload[8]&0xff, payload[9]&0xff);
		
		int ualt = ((payload[10]&0xff)<<4) + ((payload[11]&0xF0)>>4);
		// 25-foot steps from -1000 with no special case, so raw 4095 gives 101375.
		altitude = (ualt*25)-1000;

		// Takes the whole low nibble of byte 11, overlapping the three fields below.
		navigationIntegrity = (payload[11]&0x0F);
		onGroundFlag = (payload[11]&8) != 0;
		privateFlag = (payload[11]&4) != 0;
		trafficType = payload[11]&3;
		aircraftCategory = (payload[12] & 0xF0) >> 4;
		emergencyCode = payload[12] & 0x0F;

		int ushv = ((payload[13]&0xFF)<<4);
		int hvr = ((payload[14]&0xF0) >> 4);

		// ushv has a zero low nibble, so OR equals the sum: a raw 12-bit value with no scaling.
		speed = ushv|hvr;

		// Bit 3 of byte 14 selects the branch; when set, 262144 is subtracted, and a zero byte 15
		// gives Integer.MAX_VALUE.
		if((payload[14]&0x08) == 0) {
			verticalSpeed = ((payload[14]&0x0F)<<14) + ((payload[15]&0xff)<<6);
		} else {
			if (payload[15] == 0x00)
				verticalSpeed = 0x7FFFFFFF;
			else 
				verticalSpeed = ((payload[14]&0x0F)<<14) + ((payload[15]&0xff)<<6) - 262144;
		}

		// 256 steps over 360 degrees; raw 64 gives 90.
		heading = (payload[16]&0xFF)*360.0f/256.0f; // heading in degree

		turnRate = (payload[17]&0xFF);
		
		// Bytes 18 to 25 are turned into a String with the platform default charset; padding bytes
		// stay in the result.
		byte[] ca = new byte[] { payload[18], payload[19], payload[20], payload[21],payload[22],payload[23],payload[24],payload[25] };
		callsign = new String(ca);

		// Top nibble of byte 26, range 0 to 15.
		priorityLevel = (payload[26]&0xF0)>>4;
		
		DebugLog.append("Traffic report callsign "+callsign+" icao addr "+icaoAddress+
				" lat/lon "+latitude+"/"+longitude+" mAltitude "+altitude+" heading "+heading);
	}

}
