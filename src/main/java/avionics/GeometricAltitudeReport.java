package avionics;

import logview.DebugLog;

/**
 * Ownship geometric altitude.
 */
public class GeometricAltitudeReport extends Message {

	/** Geometric altitude in feet. */
	public int altitude;
	public boolean verticalWarning;
	/** Vertical figure of merit in meters, -1 when not available. */
	public int figureOfMerit;

	public GeometricAltitudeReport() {
		super(11);
	}

	@Override
	protected void decode(byte[] payload) {
		altitude = (short) (((payload[0]&0xff)<<8) + (payload[1]&0xff)) * 5;
		verticalWarning = (payload[2]&0x80) != 0;
		figureOfMerit = ((payload[2]&0x7f)<<8) + (payload[3]&0xff);
		if (figureOfMerit == 0x7FFF)
			figureOfMerit = -1;
		DebugLog.append("Geometric altitude "+altitude+" vertical warning "+verticalWarning+
				" figure of merit "+figureOfMerit);
	}

}
