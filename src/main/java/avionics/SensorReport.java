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
				byte fourHigh=0, fourLow=0, threeHigh=0, threeLow=0, oneHigh=0, oneLow=0, fiveHigh=0, fiveLow=0, twoHigh=0, twoLow=0, sixHigh=0, sixLow=0, eightHigh=0, eightLow=0;
				byte pressureHigh=0, pressureLow=0, tenHigh=0, tenLow=0;
				try { fourHigh = payload[3]; fourLow = payload[4]; } catch(Exception e) { /* ignore end of frame */ }
				try { threeHigh = payload[5]; } catch(Exception e) { /* ignore end of frame */ }
				try { threeLow = payload[6]; } catch(Exception e) { /* ignore end of frame */ }
				try { oneHigh = payload[7]; } catch(Exception e) { /* ignore end of frame */ }
				try { oneLow = payload[8]; } catch(Exception e) { /* ignore end of frame */ }
				try { fiveHigh = payload[9]; } catch(Exception e) { /* ignore end of frame */ }
				try { fiveLow = payload[10]; } catch(Exception e) { /* ignore end of frame */ }
				try { twoHigh = payload[11]; } catch(Exception e) { /* ignore end of frame */ }
				try { twoLow = payload[12]; } catch(Exception e) { /* ignore end of frame */ }
				try { sixHigh = payload[13]; } catch(Exception e) { /* ignore end of frame */ }
				try { sixLow = payload[14]; } catch(Exception e) { /* ignore end of frame */ }
				try { eightHigh = payload[15]; } catch(Exception e) { /* ignore end of frame */ }
				try { eightLow = payload[16]; } catch(Exception e) { /* ignore end of frame */ }
				try { pressureHigh = payload[17]; } catch(Exception e) { /* ignore end of frame */ }
				try { pressureLow = payload[18]; } catch(Exception e) { /* ignore end of frame */ }
				try { tenHigh = payload[19]; } catch(Exception e) { /* ignore end of frame */ }
				try { tenLow = payload[20]; } catch(Exception e) { /* ignore end of frame */ }

				float temp = readSignedWord(fourHigh, fourLow);
				if (temp != 32767) 
					channelFour = temp/10.0f;
				temp = readSignedWord(threeHigh, threeLow);
				if (temp != 32767) 
					channelThree = temp/10.0f;
				temp = readSignedWord(oneHigh, oneLow);
				if (temp != 32767) 
					channelOne = temp/10.0f;
				temp = readSignedWord(fiveHigh, fiveLow);
				if (temp != 32767) 
					channelFive = temp/10.0f;
				temp = readSignedWord(twoHigh, twoLow);
				if (temp != 32767) 
					channelTwo = temp/10.0f;
				temp = readSignedWord(sixHigh, sixLow);
				if (temp != 32767) 
					channelSix = temp/10.0f;
				temp = readSignedWord(eightHigh, eightLow);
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
