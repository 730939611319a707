package avionics;

/**
 * FIS-B text's 6-bit DLAC alphabet, indexed by the 6-bit code.
 */
public abstract class DlacAlphabet {

	public static final int[] table = new int[64];

	static {
		table[0] = 0x03; // ETX
		for (int i = 1; i <= 26; i++)
			table[i] = 'A' + i - 1;
		table[27] = 0x1A;
		table[28] = '\t';
		table[29] = 0x1E; // record separator
		table[30] = '\n';
		table[31] = '|';
		for (int i = 32; i < 64; i++)
			table[i] = i; // ' ' to '?'
	}

}
