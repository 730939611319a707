/*
 * Decodes a fixed-layout traffic payload into public fields: a 24-bit time count split into hours,
 * minutes and seconds, emitter flags, address, packed latitude and longitude, altitude, and then
 * either signed north/east velocities with a derived heading or a speed, heading and type flag.
 * Bit 7 of byte 15 chooses between those last two layouts. Each call overwrites the decoded fields
 * and ends by logging the main values.
 */
package avionics;

import logview.DebugLog;

/**
 * ADS-B traffic report (GPS position fix) from an aircraft in the area.
 */
public class BasicTrafficReport extends Message {

	/**
	 * Set together from the emitter category in byte 3; categories 8 to 31 match no case and leave
	 * the previous values.
	 */
	public boolean isLarge, isSmall, isLight, isRotorcraft, isGlider, isSkydiver;
	
	public int addressKind;
	/**
	 * Only set in the speed layout; it is zero in the velocity layout.
	 */
	public int speed;
	public double heading;
	
	public double latitude, longitude;
	public int icaoAddress;
	
	/**
	 * At most one is true, taken from the low two bits of byte 16 in the speed layout; all are
	 * false in the velocity layout.
	 */
	public boolean hasTypeA, hasTypeB, hasTypeC;

	public int hours, minutes, seconds;

	public String callsign;

	public int altitudeFeet;

	/**
	 * Holds the masked bit in place, so it is 0 or 4, not 0 or 1.
	 */
	public int noTrackFlag;

	public int velocityNorth;

	public int velocityEast;

	public int verticalRate;


	public BasicTrafficReport() {
		super(30);
	}

	@Override
	protected void decode(byte[] payload) {
		// This layout carries no callsign, so any earlier value is cleared.
		callsign = "";
		
		// Little-endian 24-bit count from bytes 0 to 2; the long masks stop sign extension of each
		// byte.
		double timeValue = ((payload[2]&0xffL)<<16) + ((payload[1]&0xffL)<<8) + (payload[0]&0xffL);
		timeValue = timeValue * 8e-5 / 3600;
		double minutesRemains, secondsRemains;
		// Example: count 1125000 is 90 s, or 0.025 h, giving 0 hours, minutes 1.5 truncated to 1,
		// and seconds 0.5*60 = 30.
		minutesRemains = (timeValue - Math.floor(timeValue)) * 60.0;
		secondsRemains = (minutesRemains - Math.floor(minutesRemains)) * 60.0;
		hours = (int) timeValue;
		minutes = (int) minutesRemains;
		seconds = (int) secondsRemains;

		// Top five bits of byte 3, range 0 to 31.
		int emitterCategory = (payload[3]&0xF8)>>3;
		switch(emitterCategory) {
		case 0: isLight=true; isSmall=false; isLarge=false; isRotorcraft=false; isGlider=false; isSkydiver=false; break;
		case 1: isLight=true; isSmall=false; isLarge=false; isRotorcraft=false; isGlider=false; isSkydiver=true; break;
		case 2: isLight=false; isSmall=true; isLarge=false; isRotorcraft=false; isGlider=true; isSkydiver=false; break;
		case 3: isLight=false; isSmall=true; isLarge=false; isRotorcraft=false; isGlider=false; isSkydiver=false; break;
		case 4: isLight=false; isSmall=false; isLarge=true; isRotorcraft=false; isGlider=false; isSkydiver=false; break;
		case 5: isLight=false; isSmall=false; isLarge=false; isRotorcraft=true; isGlider=false; isSkydiver=false; break;
		case 6: isLight=false; isSmall=false; isLarge=false; isRotorcraft=false; isGlider=true; isSkydiver=true; break;
		case 7: isLight=false; isSmall=false; isLarge=false; isRotorcraft=false; isGlider=false; isSkydiver=false; break;
		}

		addressKind = payload[3]&7;

		// Big-endian 24-bit address from bytes 4 to 6.
		icaoAddress = (payload[4]&0xff)<<16;
		icaoAddress += ((payload[5]&0xff)<<8);
		icaoAddress += (payload[6]&0xff);

		// 23 bits from bytes 7 and 8 and the top seven bits of byte 9; the shift drops the masked
		// low bit, which belongs to longitude.
		int latraw = ((payload[7]&0xff)<<8) + (payload[8]&0xff);
		latraw = (latraw<<8) + (payload[9]&0xfe);
		latraw >>= 1;
		// Bit 22 marks the southern half: raw 1<<22 scales to 90.0, and subtracting 180 gives -90.
		boolean neglat = (latraw & (1<<22)) > 0;
		latitude = latraw * 2.1457672e-05;
		if (neglat) 
			latitude -= 180.0;

		int lonraw = (((payload[10]&0xff)<<8 | payload[11]&0xff)<<8 | payload[12]&0xfe) >> 1;
		// The low bit of byte 9 becomes bit 23, the longitude sign.
		if ((payload[9]&1) == 1)
			lonraw += 8388608;
		boolean neglon = (lonraw&(1<<23)) > 0;
		// Example: sign set with magnitude 0x600000 scales to 135, giving -(180-135) = -45.
		longitude = (lonraw&((1<<23)-1)) * 2.1457672e-05;
		if (neglon)
			longitude = (180.0 - longitude) * -1.0;

		// 12-bit value in 25-foot steps offset by 1025, so raw 41 gives 0 ft.
		altitudeFeet = ((payload[13]&0xff)<<4) + ((payload[14]&0xf0)>>4);
		altitudeFeet = altitudeFeet*25 -1025;
		
		noTrackFlag = (payload[14]&4);

		int highmult = ((payload[15]&0x40) > 0) ? 1 : 0;
		
		if ((payload[15]&0x80) == 0)
		{
			int mult = 1;
			if (highmult != 0) 
				mult = 4;
			// 10-bit magnitude times mult minus mult, so raw 1 gives 0 and raw 101 with mult 4
			// gives 400; bit 4 of byte 15 negates it.
			velocityNorth = (((payload[15]&0x0f)<<6) + ((payload[16]&0xfc)>>2))*mult-mult;
			velocityNorth = (0!=(payload[15]&0x10)) ? velocityNorth*-1 : velocityNorth;
			// Bit 0 of byte 16 supplies 512, byte 17 the middle bits and bit 7 of byte 18 the
			// lowest; bit 1 of byte 16 negates it.
			velocityEast = (((payload[17]&0xFF)<<1) | ((payload[16]&0x01)>0 ? 512 : 0) | ((payload[18]&0x80)>0 ? 1 : 0))*mult-mult;
			velocityEast = (0!=(payload[16]&0x02)) ? velocityEast*-1 : velocityEast;
			speed = 0;
			hasTypeA = false; hasTypeB = false; hasTypeC = false;
			// Clockwise from north: north 0, east 100 gives 90; east -100 gives -90, which plus
			// 360 wraps to 270.
			heading = (360.0+Math.toDegrees(-Math.atan2(-velocityEast, velocityNorth)))%360.0;
			// Nine bits from the low five of byte 18 and the top nibble of byte 19, in steps of 64
			// with raw 1 as zero.
			verticalRate = (((payload[18]&0x1f)<<4) + ((payload[19]&0xf0)>>4))*64-64;
		} else {
			speed = ((payload[15]&0x0f)<<6) + ((payload[16]&0xfc)>>2);
			speed -= 1;
			// Nine bits in steps of 360/512, so raw 256 gives 180 degrees.
			heading = ((payload[17]&0xFF)<<1 | ((payload[18]&0x80)>0 ? 1 : 0)) * 0.703125;
			switch(payload[16]&0x03) {
			case 1:  hasTypeA=true;  hasTypeB=false; hasTypeC=false; break;
			case 2:  hasTypeA=false; hasTypeB=true;  hasTypeC=false; break;
			case 3:  hasTypeA=false; hasTypeB=false; hasTypeC=true; break;
			default: hasTypeA=false; hasTypeB=false; hasTypeC=false;
			}
			// Cleared so values from an earlier velocity-layout payload do not remain.
			velocityNorth = velocityEast = verticalRate = 0;
		}
		
		DebugLog.append("Basic traffic report "+" icao addr "+icaoAddress+
				" lat/lon "+latitude+"/"+longitude+" mAltitude "+altitudeFeet+" heading "+heading);
	}

}
