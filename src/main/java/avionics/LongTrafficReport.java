/*
 * Decodes a fixed-layout traffic report into public fields: time of day, status flags, ICAO
 * address, position and altitude. It then fills either east, north and vertical velocity with a
 * heading derived from them, or ground speed with a track and turn flags. ProductFactory creates
 * it for type 31 and calls parse on the bytes between the type byte and the CRC. The velocity
 * branch reads up to byte 19.
 */
package avionics;

import logview.DebugLog;

public class LongTrafficReport extends TimedProduct{
	public boolean onGround;
	public boolean airborne;
	public boolean tcasAlert;
	public boolean emergency;
	public boolean trafficAlert;
	public boolean alertSevere;
    public int hours;
    public int minutes;
    public int seconds;
	public int navigationIntegrity;
	public int icaoAddress;
	public double longitude;
	public double latitude;
	public int altitude;
	public int eastVelocity;
	public int northVelocity;
	public int verticalRate;
	public double heading;
	public int priority;
	public int groundSpeed;
	public boolean leftTurn;
	public boolean rightTurn;
	public boolean hardTurn;
	public String callSign;

	
	public LongTrafficReport() {
		super(31);
	}

	@Override
	protected void parse(byte[] data) {
		callSign = "";
        
        // A 24-bit little-endian count in steps of 8.0E-5 s, split into truncated hours, minutes
        // and seconds. Example: 2880000 is 230.4 s, giving 0 h, 3 min, 50 s.
        long rawTime = ((data[2] & 255L) << 16) + ((data[1] & 255L) << 8) + (data[0] & 255L);
        double timeValue = (8.0E-5d * rawTime) / 3600.0d;
        double minutesRemains = (timeValue - Math.floor(timeValue)) * 60.0d;
        double secondsRemains = (minutesRemains - Math.floor(minutesRemains)) * 60.0d;
        hours = (int) timeValue;
        minutes = (int) minutesRemains;
        seconds = (int) secondsRemains;
        
        // The top 5 bits of byte 3 choose a flag set; codes 8-31 leave the flags from any earlier
        // parse, or false on a new object.
        int emitterCategory = ((data[3] & 248) >> 3);
		switch (emitterCategory) {
        	case 0: 
        		onGround= true;
        		airborne= false;
        		tcasAlert= false;
        		emergency= false;
        		trafficAlert= false;
        		alertSevere= false;
		       	break;
        	case 1:
        		onGround= true;
        		airborne= false;
        		tcasAlert= false;
        		emergency= false;
        		trafficAlert= false;
        		alertSevere= true;
		        break;
        	case 2:
        		onGround= false;
        		airborne= true;
        		tcasAlert= false;
        		emergency= false;
        		trafficAlert= true;
        		alertSevere= false;
		        break;
        	case 3:
        		onGround = false;
        		airborne= true;
        		tcasAlert= false;
        		emergency= false;
        		trafficAlert= false;
        		alertSevere= false;
        		break;
        	case 4:
        		onGround = false;
        		airborne= false;
        		tcasAlert= true;
        		emergency= false;
        		trafficAlert= false;
        		alertSevere= false;
		        break;
        	case 5:
        		onGround = false;
        		airborne= false;
        		tcasAlert= false;
        		emergency= true;
        		trafficAlert= false;
        		alertSevere= false;
		        break;
        	case 6:
        		onGround = false;
        		airborne= false;
        		tcasAlert= false;
        		emergency= false;
        		trafficAlert= true;
        		alertSevere= true;
        		break;
        	case 7:
        		onGround = false;
        		airborne= false;
        		tcasAlert= false;
        		emergency= false;
        		trafficAlert= false;
        		alertSevere= false;
        		break;
        	default:
        		break;
		}
		
        navigationIntegrity = (data[3] & 7);

        // Big-endian 24-bit address from bytes 4-6.
        icaoAddress = ((data[4] & 255) << 16);
        icaoAddress += ((data[5] & 255) << 8);
        icaoAddress += (data[6] & 255);

        // A 23-bit latitude from bytes 7-8 and the top 7 bits of byte 9, at about 180/2^23 degrees
        // per step. Values with bit 22 set wrap below zero. Example: 0x200000 gives 45.0; 0x600000
        // gives 135 - 180 = -45.
        int latitudeInt = ((data[8] & 255) + ((data[7] & 255) << 8)) << 8;
        latitudeInt = (latitudeInt + (data[9] & 254)) >> 1;

        boolean isLatitudeNegative = (latitudeInt & 4194304) > 0;
        double latitudeDegrees = latitudeInt;
        latitudeDegrees *= 2.1457672E-5d;
        this.latitude = latitudeDegrees;
        if (isLatitudeNegative)  this.latitude = latitudeDegrees - 180.0d;
        

        // A 23-bit longitude from bytes 10-11 and the top 7 bits of byte 12. The low bit of byte 9
        // becomes bit 23, which marks the negative side. Example: sign set with magnitude 0x400000
        // (90) gives -(180 - 90) = -90.
        int longitudeInt = (((data[11] & 255) | ((data[10] & 255) << 8)) << 8) | (data[12] & 254);
        longitudeInt = longitudeInt >> 1;
        if ((data[9] & 1) == 1) longitudeInt += 8388608;
      
        boolean isLongitudeNegative = (longitudeInt & 8388608) > 0;
        longitudeInt &= 0x7FFFFF;
        double longitudeDegrees = longitudeInt * 2.1457672E-5d;
        if (isLongitudeNegative) {
            longitudeDegrees = 180.0d - longitudeDegrees;
            longitudeDegrees *= -1.0d;
        }
        
        this.longitude=longitudeDegrees;
        
        // 12 bits from byte 13 and the top nibble of byte 14, in 25-unit steps offset by -1025.
        // Example: raw 100 gives 2500 - 1025 = 1475.
        int altInt = ((data[14] & 240) >> 4) + ((data[13] & 255) << 4);
        altInt *= 25;
        altInt -= 1025;
        
        this.altitude=altInt;
        // The bit is masked but not shifted, so priority is either 0 or 4.
        this.priority = data[14] & 4;

		// Bit 7 of byte 15 clear selects velocity components; bit 6 set scales them by 4.
		boolean useVert = (data[15] & 128) <= 0;
        boolean useHRes = (data[15] & 64) > 0;
        int velocityInt;
        int rawValue;
        int multiplier;
        boolean northLsb;
        if (useVert) {
            // use both horz and vertical velocities
            this.groundSpeed = 0;
            northLsb = (data[18] & 128) > 0;
            multiplier = 1;
            if (useHRes) multiplier = 4; 
            // A 10-bit east speed from the low nibble of byte 15 and the top 6 bits of byte 16,
            // with the encoded value one step above the actual speed; bit 4 of byte 15 makes it
            // negative. Example: raw 101, multiplier 1, sign set gives -100.
            velocityInt = (((data[15] & 15) << 6) + ((data[16] & 253) >> 2)) * multiplier;
            velocityInt -= multiplier;
            if ((data[15] & 16) > 0) velocityInt *= -1;
            this.eastVelocity=velocityInt;
            
            // A 10-bit north speed: the low bit of byte 16 is the top bit, then byte 17, with the
            // top bit of byte 18 as the lowest bit. Bit 1 of byte 16 is the sign.
            rawValue = ((data[16] & 1) > 0 ? 512 : 0) | ((data[17] & 255) << 1);
            if (northLsb) rawValue |= 1;
            rawValue = (rawValue * multiplier) - multiplier;
            if ((data[16] & 2) > 0) rawValue *= -1;
            this.northVelocity=rawValue;

            leftTurn = false;
            rightTurn = false;
            hardTurn = false;
            
            // Example: east 0, north 100 gives 90; east 100, north 0 gives 0.
            double headingDeg = (Math.toDegrees(-Math.atan2(-rawValue, velocityInt)) + 360.0d) % 360.0d;
            this.heading= headingDeg;
            // 9 bits from the low 5 bits of byte 18 and the top nibble of byte 19, in 64-unit
            // steps offset by -64. Example: raw 3 gives 128.
            velocityInt = (((data[18] & 31) << 4) + ((data[19] & 240) >> 4)) * 64;
            velocityInt -= 64;
            this.verticalRate = velocityInt;
        } else {
            // horizontal only
            this.groundSpeed = ((data[16] & 253) >> 2) + ((data[15] & 15) << 6);
            this.groundSpeed -= 1;
            rawValue = (data[17] & 255) << 1;
            if ((data[18] & 128) > 0)  rawValue+=1;
            // A 9-bit track in 360/512-degree steps. Example: raw 128 gives 90.0.
            heading = 0.703125d * rawValue;
            
            // The low 2 bits of byte 16 select at most one turn flag; 0 clears all three.
            switch ((data[16] & 3)) {
            	case 1:
            		leftTurn = true;
            		rightTurn = false;
            		hardTurn = false;
            	break;
            case 2:
            		leftTurn = false;
            		rightTurn = true;
            		hardTurn = false;
            	break;
            case 3:
            		leftTurn = false;
            		rightTurn = false;
            		hardTurn = true;
            	break;
            default:
            		leftTurn = false;
            		rightTurn = false;
            		hardTurn = false;
            	break;
            }
            
            
            this.eastVelocity=0;
            this.northVelocity=0;
            this.verticalRate= 0;
        }
        DebugLog.append("Long traffic report "+" icao addr "+this.icaoAddress+" lat/lon "+this.latitude+"/"+this.longitude+" mAltitude "+this.altitude+" heading "+this.heading);
	}

}
