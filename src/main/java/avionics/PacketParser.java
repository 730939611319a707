/*
 * Reads a bit-packed header MSB first through BitReader, builds the message chosen by the 11-bit
 * product number, and decodes the bytes after the header into it. The reads must follow the header
 * order, because the parametric, segment, date and seconds fields are read only when their flags
 * are set and shift every later field.
 */
package avionics;

public abstract class PacketParser {

	public static TimedMessage parse(byte[] buf) {
		BitReader br = new BitReader(buf);
		boolean parametric = br.readBits(1) != 0;
		boolean segmented = br.readBits(1) != 0;
		int spare = br.readBits(1);
		int productNumber = br.readBits(11);

		int parametricInfo = 0;
		if (parametric) parametricInfo = br.readBits(8);

		int segmentInfo = 0;
		if (segmented) segmentInfo = br.readBits(20);

		boolean partiallyCorrupted = br.readBits(1) != 0;
		int formatInfo = br.readBits(2);
		// -1 makes setTimestamp take month, day or second from the current clock.
		int month = -1, day = -1, hour = 0, minute = 0, second = -1;
		if ((formatInfo & 2) != 0) {
			month = br.readBits(4);
			day = br.readBits(5);
		}
		hour = br.readBits(5);
		minute = br.readBits(6);
		if ((formatInfo & 1) != 0) {
			second = br.readBits(6);
		}
		if (partiallyCorrupted) {
			return null;
		}

		TimedMessage m = null;
		switch(productNumber) {
		case 8:    m = new ReportProduct8(); break;
		case 63:   
			RasterProduct mRasterProduct63 = new RasterProduct();
			// Products 63 and 64 share RasterProduct and differ only in the setEnabled argument.
			mRasterProduct63.setEnabled(false);
			m = mRasterProduct63; break;
		case 64:
			RasterProduct mRasterProduct64 = new RasterProduct();
			mRasterProduct64.setEnabled(true);
			m = mRasterProduct64; break;
		case 9:    m = new UnsupportedProduct9(); break;
		case 10:   m = new UnsupportedProduct10(); break;
		case 11:   m = new ReportProduct11(); break;
		case 12:   m = new ReportProduct12(); break;
		case 13:   m = new ReportProduct13(); break;
		case 413:  
			m = new TextProduct(); break;
		// Unknown products leave m null, so the method returns null after copying the payload.
		default: 
			break;
		}
		// copy payload from buffered input to new payload
		byte[] payload = new byte[buf.length - br.getBytePosition()];
		// getBytePosition is the index after the byte holding the last header bit, so unused bits
		// of that byte are skipped.
		System.arraycopy(buf, br.getBytePosition(), payload, 0, payload.length);
		if (m != null) {
			m.decode(payload);
			// The timestamp is set after decoding.
			m.setTimestamp(month, day, hour, minute, second);
		}
		return m;
	}

}
