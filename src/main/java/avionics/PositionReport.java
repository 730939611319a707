/*
 * Decodes a position payload into address, coordinates, altitude in meters, status bits, category,
 * priority, horizontal and vertical velocity and heading, then logs them. Coordinates pass through
 * parseCoordinate as signed 24-bit values; altitude and horizontal velocity are converted from raw
 * steps in place.
 */
package avionics;

import logview.DebugLog;

/**
 * ADS-B (Automatic Dependent Surveillance Broadcast) position report.
 */
public class PositionReport extends Message {

	public boolean hiddenFlag;

	/** Latitude, longitude in decimal degrees. */
	public float latitude, longitude;

	/** Altitude in meters. */
	public int altitude;

	/** 
	 * Horizontal speed in m/s and vertical speed. 
	 */
	public int horizontalVelocity, verticalVelocity;

	/** 
	 * Heading in degrees.
	 */
	public float heading;

	boolean airborneFlag;
	
	boolean oddParityFlag;
	boolean specialFlag;
	int addressType;
	
	boolean onGroundFlag;

	boolean trueHeadingFlag;

	/**
	 * ICAO aircraft address: unsigned 24 bit integer.
	 */
	public int icaoAddress;
	
	/**
	 * Traffic priority (4 bits).
	 */
	public int priority;
	
	public int emitterCategory;

	/**
	 * Decode a signed 24 bit lat/lon coordinate.
	 * Resolution 180/2^23 =~ 2.1457672e-05 degree.
	 */
	private float parseCoordinate(int b2, int b1, int b0) {
		// Bit 23 is the sign; when it is set, ORing in bits 24 to 31 makes the int negative, so
		// 0xC00000 becomes -4194304, which scales to -90 degrees.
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

	public PositionReport() {
		super(10);
	}

	@Override
	public void decode(byte[] payload) {
		icaoAddress = (payload[1]&0xff)<<16;
		icaoAddress += ((payload[2]&0xff)<<8);
		icaoAddress += (payload[3]&0xff);

		latitude = parseCoordinate(payload[4]&0xff, payload[5]&0xff, payload[6]&0xff);
		longitude = parseCoordinate(payload[7]&0xff, payload[8]&0xff, payload[9]&0xff);

		// Twelve bits from byte 11's top nibble and byte 13; all ones, 4095, means no altitude and
		// maps to -305.
		int ualt = ((payload[10]&0xff)<<4) + ((payload[11]&0xF0)>>4);
		if (ualt == 4095)
			altitude = -305; // 'no altitude available'
		else { // convert to meters
			// 25-foot steps from -1000 ft, floored at -1000, then divided by 3.28084: raw 80 gives
			// 1000 ft, or 304 m.
			altitude = (ualt*25)-1000;
			if (altitude < -1000)
				altitude = -1000;
			altitude = (int) (altitude/3.28084);
		}

		hiddenFlag = (payload[11]&8) != 0;
		onGroundFlag = (payload[11]&4) != 0;
		addressType = payload[11]&3;

		emitterCategory = (payload[12] & 0xF0) >> 4;
		priority = payload[12] & 0x0F;

		int ushv = ((payload[13]&0xFF)<<4);
		int hvr = ((payload[14]&0xF0) >> 4);

		// All twelve bits set yields 0; otherwise the value is scaled by 0.514444 and truncated,
		// so 100 gives 51.
		if (ushv == 0xFF0 && hvr == 0x0F)
			horizontalVelocity = 0;
		else
			horizontalVelocity = (int) (0.514444f*(ushv+hvr));

		// Bit 3 of byte 14 selects the branch; when it is set, 262144 is subtracted, and a zero
		// byte 15 gives Integer.MAX_VALUE instead.
		if ((payload[14]&0x08) == 0) {
			verticalVelocity = ((payload[14]&0x0F)<<14) + ((payload[15]&0xff)<<6);
		}
		else {
			if (payload[15] == 0x00) 
				verticalVelocity = 0x7FFFFFFF;
			else
				verticalVelocity = ((payload[14]&0x0F)<<14) + ((payload[15]&0xff)<<6) - 262144;
		}
		// These flags come from the low two bits of byte 11, the same bits as addressType.
		airborneFlag = (payload[11]&3) != 0; 
		oddParityFlag = (payload[11]&1 & (2^addressType)) != 0;
		specialFlag = (payload[11]&2) != 0;
		trueHeadingFlag = (payload[11]&3) != 0;

		// 256 steps cover 0 to 358.6 degrees; raw 64 gives 90.
		heading = (payload[16]&0xFF)*1.40625f; // heading is in 1.40625deg increments
		DebugLog.append("lat "+latitude+" lon "+longitude+
				" horzVel "+horizontalVelocity+" mVerticalVelocity"+verticalVelocity+
				" mAltitude "+altitude+" direction "+heading+" trueheading "+trueHeadingFlag);
	}

}
