/*
 * Decodes a battery payload: bytes 0 and 1 become a fraction clamped to 0 through 1, and bit 2 of
 * byte 4 sets the charging flag.
 */
package avionics;

import logview.DebugLog;

public class BatteryReport extends Message {

	float batteryVoltage;
	boolean charging;
	
	public BatteryReport() {
		super(122);
	}

	@Override
	public void decode(byte[] payload) {
		int uvolt = (payload[0]&0xff)<<8;
		uvolt += (payload[1]&0xff);
		// Maps 3500 to 0 and 4100 to 1; for example 3800 gives 0.5.
		float voltage = (uvolt - 3500)/600.0F;
		
		if (voltage > 1.0)
			batteryVoltage = 1.0F;
		else if (voltage < 0)
			batteryVoltage = 0;
		else
			batteryVoltage = voltage;

		if((payload[4]&4) != 0) {
			charging = true;
		} else {
			charging = false;
		}
		DebugLog.append("charging "+charging+" voltage "+batteryVoltage);
	}

}
