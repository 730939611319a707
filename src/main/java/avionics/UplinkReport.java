package avionics;

import logview.DebugLog;

/**
 * An UplinkReport is an uplink message.
 */
public class UplinkReport extends Message {

	private FisBlockParser uplinkMessage;

	public UplinkReport() {
		super(7);
	}

	@Override
	public void decode(byte[] payload) {
		int data = (((payload[3]&0xff)<<8) + (payload[4]&0xff)) << 8;

		int latitudeInt = data + (payload[5]&0xfe);
		latitudeInt >>= 1; // drop lowest bit
		float latitudeFloat = latitudeInt * 2.1457672e-05f;
		if ((latitudeInt & 4194304) != 0) { // msb of the 23 bits set: south, wrap below the equator
			latitudeFloat -= 180.0f;
		}

		data = (((payload[6]&0xff)<<8) + (payload[7]&0xff)) << 8;

		int longitudeInt = data + (payload[8]&0xfe);
		longitudeInt >>= 1; // remove lsb
		if ((payload[5]&0x01) != 0) {
			longitudeInt += 8388608;
		}
		float longitudeFloat = (longitudeInt & 8388607) * 2.1457672e-05f;
		if ((longitudeInt & 8388608) != 0) { // if msb set, hinge longitude
			longitudeFloat = (180.0f - longitudeFloat) * -1.0f;
		}

		boolean appMessageFlag = (payload[8]&0x01) != 0;
		boolean appDataValid = ((payload[9]&0x20) != 0); // Application Data Valid flag

		if(appDataValid == false)
			return;

		int timeinstance = (payload[10]&0xF0) >> 4;
		int applicationDataOffset = ((payload[9]&0x1F));
		uplinkMessage = new FisBlockParser(payload, 
				11, applicationDataOffset, timeinstance, appMessageFlag,
				latitudeFloat, longitudeFloat);
		uplinkMessage.parseBlocks();
		DebugLog.append("Uplink message");
	}

	/** Accessor for uplink message contents. */
	public FisBlockParser getUplinkMessage() { return uplinkMessage; }

}
