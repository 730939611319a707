package avionics;

public class BitReader {

	private byte[] data;
	private int index; // index in byte array
	private int bitsLeft; // bits left in current byte
	private int currentByte; 

	/**
	 * Bits are read from MSB (most significant bit) to LSB (least significant bit).
	 */
	public BitReader(byte[] buf) {
		this.data = buf;
		index = 0;
		bitsLeft = 8;
		currentByte = data[index]&0xff;
	}

	public int readBits(int numBits) {
		int result = 0;
		while(numBits-- > 0)
			result = (result << 1) | readBit();
		return result;
	}

	public int readBit() {
		if (bitsLeft == 0) {
			currentByte = data[++index]&0xff;
			bitsLeft = 8;
		}
		int result = currentByte >> (--bitsLeft); // MSB
		return ((result & 1) == 0) ? 0 : 1;
	}

	/** Byte index after last bit read. */
	public int getBytePosition() {
		return index + 1;
	}

}
