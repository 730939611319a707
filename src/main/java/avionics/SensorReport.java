package avionics;

public class SensorReport extends Message {

	public static float channelOne, channelTwo, channelThree, channelFour, channelFive, channelSix, batteryLevel, channelEight;
	public static float pressureAltitude, channelTen;
	public boolean valid = false;
	
	public SensorReport() {
		super(76);
	}

	private float readSignedWord(byte high, byte low) {
		int temp = ((high&0xff)<<8) + (low&0xff);
		if (temp > 32767) // two's complement
			return -(float) (65536 - temp);
		else {
			return temp;
		}
	}

	private float readUnsignedWord(byte high, byte low) {
		return ((high&0xff)<<8) + (low&0xff);
	}


	@Override
	public void decode(byte[] payload) {
		valid = false;
		/*
		 * Sensor values are signed 16 bit words (32767 = no value), divided by 10.
		 * Pressure altitude is an unsigned 16 bit word (65535 = no value), offset by 5000.
		 */
		if (0x45 == payload[0]) {
			byte subid = payload[1];
			if (0x02 == subid) {
				byte b = payload[3];
				valid = true;
				if ((b & 0xff) == 255) 
					batteryLevel = -1;
				else
					batteryLevel = b/100.0f;
				return;
			} else if (0x01 == subid) {
				byte a0=0, a1=0, a2=0, a31=0, a32=0, a4=0, a5=0, a6=0, a71=0, a7=0, a8=0, b=0, c=0, c1=0;
				byte pressureHigh=0, pressureLow=0, tenHigh=0, tenLow=0;
				try { a0 = payload[3]; a1 = payload[4]; } catch(Exception e) { /* ignore end of frame */ }
				try { a2 = payload[5]; } catch(Exception e) { /* ignore end of frame */ }
				try { a31 = payload[6]; } catch(Exception e) { /* ignore end of frame */ }
				try { a32 = payload[7]; } catch(Exception e) { /* ignore end of frame */ }
				try { a4 = payload[8]; } catch(Exception e) { /* ignore end of frame */ }
				try { a5 = payload[9]; } catch(Exception e) { /* ignore end of frame */ }
				try { a6 = payload[10]; } catch(Exception e) { /* ignore end of frame */ }
				try { a71 = payload[11]; } catch(Exception e) { /* ignore end of frame */ }
				try { a7 = payload[12]; } catch(Exception e) { /* ignore end of frame */ }
				try { a8 = payload[13]; } catch(Exception e) { /* ignore end of frame */ }
				try { b = payload[14]; } catch(Exception e) { /* ignore end of frame */ }
				try { c = payload[15]; } catch(Exception e) { /* ignore end of frame */ }
				try { c1 = payload[16]; } catch(Exception e) { /* ignore end of frame */ }
				try { pressureHigh = payload[17]; } catch(Exception e) { /* ignore end of frame */ }
				try { pressureLow = payload[18]; } catch(Exception e) { /* ignore end of frame */ }
				try { tenHigh = payload[19]; } catch(Exception e) { /* ignore end of frame */ }
				try { tenLow = payload[20]; } catch(Exception e) { /* ignore end of frame */ }

				float temp = readSignedWord(a0, a1);
				if (temp != 32767) 
					channelFour = temp/10.0f;
				temp = readSignedWord(a2, a31);
				if (temp != 32767) 
					channelThree = temp/10.0f;
				temp = readSignedWord(a32, a4);
				if (temp != 32767) 
					channelOne = temp/10.0f;
				temp = readSignedWord(a5, a6);
				if (temp != 32767) 
					channelFive = temp/10.0f;
				temp = readSignedWord(a71, a7);
				if (temp != 32767) 
					channelTwo = temp/10.0f;
				temp = readSignedWord(a8, b);
				if (temp != 32767) 
					channelSix = temp/10.0f;
				temp = readSignedWord(c, c1);
				if (temp != 32767) 
					channelEight = temp/10.0f;

				temp = readUnsignedWord(pressureHigh, pressureLow);
				if (temp!= 65535)
					pressureAltitude = (temp - 5000);

				temp = readSignedWord(tenHigh, tenLow);
				if (temp!= 32767)
					channelTen = temp;

				valid = true;
			}
		}
	}

}
