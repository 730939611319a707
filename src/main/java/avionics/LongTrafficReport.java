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
        
        long rawTime = ((data[2] & 255L) << 16) + ((data[1] & 255L) << 8) + (data[0] & 255L);
        double timeValue = (8.0E-5d * rawTime) / 3600.0d;
        double minutesRemains = (timeValue - Math.floor(timeValue)) * 60.0d;
        double secondsRemains = (minutesRemains - Math.floor(minutesRemains)) * 60.0d;
        hours = (int) timeValue;
        minutes = (int) minutesRemains;
        seconds = (int) secondsRemains;
        
        int iTraffic = ((data[3] & 248) >> 3);
		switch (iTraffic) {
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

        icaoAddress = 0 + ((data[4] & 255) << 16);
        icaoAddress += ((data[5] & 255) << 8);
        icaoAddress += (data[6] & 255);

        int latitude = 0 + (((data[8] & 255) + ((data[7] & 255) << 8)) << 8);
        latitude = (latitude + (data[9] & 254)) >> 1;

        boolean isLatitudeNegative = (latitude & 4194304) > 0;
        double latitude2 = (double) latitude;
        latitude2 *= 2.1457672E-5d;
        this.latitude = latitude2;
        if (isLatitudeNegative)  this.latitude = latitude2 - 180.0d;
        

        int longitude = 0 + ((((data[11] & 255) | ((data[10] & 255) << 8)) << 8) | (data[12] & 254));
        longitude = longitude >> 1;
        if ((data[9] & 1) == 1) longitude += 8388608;
      
        boolean isLongitudeNegative = (longitude & 8388608) > 0;
        longitude &= 0x7FFFFF;
        double ranglong = ((double) longitude) * 2.1457672E-5d;
        if (isLongitudeNegative) {
            ranglong = 180.0d - ranglong;
            ranglong *= -1.0d;
        }
        
        this.longitude=ranglong;
        
        int altInt = ((data[14] & 240) >> 4) + ((data[13] & 255) << 4);
        altInt *= 25;
        altInt -= 1025;
        
        this.altitude=altInt;
        this.priority = data[14] & 4;

		boolean useVert = (data[15] & 128) <= 0;
        boolean useHRes = (data[15] & 64) > 0;
        int velocityIntVertical;
        int nicNac;
        int nicNacVert;
        boolean northLsb;
        if (useVert) {
            // use both horz and vertical velocities
            this.groundSpeed = 0;
            northLsb = (data[18] & 128) > 0;
            nicNacVert = 1;
            if (useHRes) nicNacVert = 4; 
            velocityIntVertical = (((data[15] & 15) << 6) + ((data[16] & 253) >> 2)) * nicNacVert;
            velocityIntVertical -= nicNacVert;
            if (((data[15] & 16) > 0 ? (byte) 1 : (byte) 0) != 0) velocityIntVertical *= -1;
            this.eastVelocity=velocityIntVertical;
            
            nicNac = ((data[16] & 1) > 0 ? 512 : 0) | ((data[17] & 255) << 1);
            if (northLsb) nicNac |= 1;
            nicNac = (nicNac * nicNacVert) - nicNacVert;
            if (((data[16] & 2) > 0 ? (byte) 1 : (byte) 0) != 0) nicNac *= -1;
            this.northVelocity=nicNac;

            leftTurn = false;
            rightTurn = false;
            hardTurn = false;
            
            double headingDeg = (Math.toDegrees(-Math.atan2((double) -nicNac, (double) velocityIntVertical)) + 360.0d) % 360.0d;
            this.heading= headingDeg;
            velocityIntVertical = (((data[18] & 31) << 4) + ((data[19] & 240) >> 4)) * 64;
            velocityIntVertical -= 64;
            this.verticalRate = velocityIntVertical;
        } else {
            // horizontal only
            this.groundSpeed = ((data[16] & 253) >> 2) + ((data[15] & 15) << 6);
            this.groundSpeed -= 1;
            nicNac = (data[17] & 255) << 1;
            if ((data[18] & 128) > 0)  nicNac+=1;
            heading = 0.703125d * ((double) nicNac);
            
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
