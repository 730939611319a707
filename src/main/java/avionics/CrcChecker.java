package avionics;

/**
 * GDL90 frame check: CRC-16-CCITT (polynomial 0x1021, initial value 0).
 */
public abstract class CrcChecker {

	private static final int[] table = new int[256];

	static {
		for (int i = 0; i < 256; i++) {
			int crc = i << 8;
			for (int bit = 0; bit < 8; bit++)
				crc = ((crc & 0x8000) != 0) ? (crc << 1) ^ 0x1021 : crc << 1;
			table[i] = crc & 0xFFFF;
		}
	}

	/** True if the CRC of the first length bytes of data equals crc. */
	public static boolean isValid(byte[] data, int length, int crc) {
		int computed = 0;
		for (int i = 0; i < length; i++)
			computed = (table[computed >> 8] ^ (computed << 8) ^ (data[i] & 0xFF)) & 0xFFFF;
		return computed == crc;
	}

}
