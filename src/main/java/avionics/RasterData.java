package avionics;

import java.util.LinkedList;

/**
 * One NEXRAD block: either run-length encoded intensities of its
 * 128 bins (32 x 4), or a list of empty blocks.
 */
public class RasterData {

	private static final int BINS = 32 * 4;

	private int count;
	private int[] values = new int[BINS];
	private LinkedList entries = new LinkedList();

	@SuppressWarnings("unchecked")
	public void decode(byte[] data) {
		boolean runLength = (data[0] & 0x80) != 0;
		// north/south bit 0x40 and scale factor 0x30 select the grid, not the bins
		int block = ((data[0] & 0x0F) << 16) + ((data[1] & 0xFF) << 8) + (data[2] & 0xFF);
		if (runLength) {
			for (int i = 3; i < data.length && count < BINS; i++) {
				int run = ((data[i] & 0xFF) >> 3) + 1;
				int intensity = data[i] & 0x07;
				while (run-- > 0 && count < BINS)
					values[count++] = intensity;
			}
			return;
		}
		// empty blocks: this one, then a bitmap of the ones that follow;
		// the low nibble of the first bitmap byte gives the bitmap's length in bytes
		entries.add(block);
		int length = data[3] & 0x0F;
		for (int bit = 4; bit < 8; bit++)
			if ((data[3] & (1 << bit)) != 0)
				entries.add(block + bit - 3);
		for (int i = 1; i < length && 3 + i < data.length; i++)
			for (int bit = 0; bit < 8; bit++)
				if ((data[3 + i] & (1 << bit)) != 0)
					entries.add(block + 5 + (i - 1) * 8 + bit);
	}

	public int getCount() {
		return count;
	}

	public int[] getValues() {
		return values;
	}

	public LinkedList getEntries() {
		return entries;
	}

}
