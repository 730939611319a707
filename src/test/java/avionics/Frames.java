/*
 * frame builds one transmittable frame. It computes the CRC over the unescaped message bytes,
 * appends the CRC, escapes both parts through one loop, and wraps the result in flags. The CRC
 * loop is independent of CrcChecker's table, so a decoder that accepts these frames agrees with a
 * second implementation. concat joins the int pieces that the tests assemble messages from.
 */
package avionics;

import java.io.ByteArrayOutputStream;

/** Builds GDL90 frames: CRC (the specification's, bit by bit, low byte first), 0x7D escapes and 0x7E flags. */
class Frames {

	static byte[] frame(int... message) {
		int crc = 0;
		for (int b : message) {
			// Only the high byte of the running CRC is shifted through the polynomial.
			int t = crc & 0xFF00;
			for (int i = 0; i < 8; i++)
				t = ((t & 0x8000) != 0 ? (t << 1) ^ 0x1021 : t << 1) & 0xFFFF;
			// From crc 0, t stays 0, so after the first byte crc equals that byte, for example 11
			// after a leading 11.
			crc = (t ^ (crc << 8) ^ b) & 0xFFFF;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0x7E);
		int[] tail = { crc & 0xFF, crc >> 8 };
		// The CRC bytes pass through the same loop, so they are escaped too.
		for (int[] part : new int[][] { message, tail })
			for (int b : part) {
				if (b == 0x7D || b == 0x7E) {
					out.write(0x7D);
					// 0x7E goes out as 0x7D 0x5E, and 0x7D as 0x7D 0x5D.
					b ^= 0x20;
				}
				out.write(b);
			}
		out.write(0x7E);
		return out.toByteArray();
	}

	static int[] concat(int[]... parts) {
		// The first pass sizes the result and the second copies the parts in order.
		int n = 0;
		for (int[] p : parts) n += p.length;
		int[] all = new int[n];
		n = 0;
		for (int[] p : parts) {
			System.arraycopy(p, 0, all, n, p.length);
			n += p.length;
		}
		return all;
	}
}
