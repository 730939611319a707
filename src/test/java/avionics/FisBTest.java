package avionics;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FisBTest {

	/** APDU header as PacketParser reads it: flags, product, hour and minute. */
	static int[] header(int product, int hour, int minute) {
		int v = product << 18 | hour << 10 | minute << 4;
		return new int[] { v >>> 24, (v >> 16) & 0xFF, (v >> 8) & 0xFF, v & 0xFF };
	}

	/** FIS-B 6-bit text, four characters to three bytes. */
	static int[] text(String s) {
		while (s.length() % 4 != 0) s += '\u0003';
		int[] out = new int[s.length() / 4 * 3];
		for (int i = 0, o = 0; i < s.length(); i += 4, o += 3) {
			int v = 0;
			for (int k = 0; k < 4; k++) {
				char c = s.charAt(i + k);
				int code = c >= 'A' && c <= 'Z' ? c - 'A' + 1 : c == '\u001E' ? 29 : c == '\n' ? 30 : c == '\t' ? 28 : c == 3 ? 0 : c;
				v = v << 6 | code;
			}
			out[o] = v >> 16; out[o + 1] = (v >> 8) & 0xFF; out[o + 2] = v & 0xFF;
		}
		return out;
	}

	static int[] point(int lat, int lon, int alt) {
		return new int[] { lon >> 11, (lon >> 3) & 0xFF, ((lon & 7) << 5) | (lat >> 14), (lat >> 6) & 0xFF,
				((lat & 0x3F) << 2) | (alt >> 8), alt & 0xFF };
	}

	static int[] block(int[]... parts) {
		int[] body = Frames.concat(parts);
		return Frames.concat(new int[] { body.length >> 1, (body.length & 1) << 7 }, body);
	}

	static LinkedList uplink(int[]... blocks) {
		int[] uatHeader = { 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x20, 0 };
		UplinkReport report = (UplinkReport) ProductFactory.decode(
				Frames.frame(Frames.concat(uatHeader, Frames.concat(blocks), new int[] { 0, 0 })));
		return report.getUplinkMessage().getProducts();
	}

	@Test
	public void uplinkBlocksDecodeIntoProducts() {
		int[] metar = block(header(413, 15, 54), text("METAR KBOS 231554Z 27010KT\u001E"));
		int[] notam = block(header(8, 15, 30), new int[] { 0x80, 0x10 }, text("KBOS"),
				new int[] { 0, 0, 0, 42, 0, 0, 0x01, 0x2C, 0, 0, 0xD3, 2, 12, 23, 15, 30, 12, 24, 3, 0 },
				point(61660, 420670, 30), point(61600, 420700, 30), point(61700, 420700, 30));
		int[] nexrad = block(header(63, 15, 50), new int[] { 0x80, 0x01, 0x00,
				31 << 3 | 3, 31 << 3, 31 << 3 | 5, 15 << 3 | 7, 15 << 3 | 1 });
		int[] unsupported = block(header(9, 15, 50), new int[] { 0 });
		int[] prism = block(header(8, 15, 30), new int[] { 0x80, 0x10 }, text("KBOS"),
				new int[] { 0, 0, 0, 43, 0, 0, 0x01, 0x2C, 0, 0, 0xD8, 0, 12, 23, 15, 30, 12, 24, 3, 0 },
				new int[] { 0xCD, 0x8E, 0x47, 0x88, 0x4C, 0xD7, 0x80, 0x78, 0x50, 0xC9, 0x18, 0x65, 0x2C, 0x0C });
		// product 13 with month and day in its header: 12-24 09:05
		int[] sua = block(new int[] { 0x00, 0x35, 0x66, 0x12, 0x28 }, new int[] { 0x20, 0x10 }, text("KBOS"),
				new int[] { 0, 0x00, 20, 0, 0x1C, 0 }, text("SUA\u001E"));

		LinkedList products = uplink(metar, notam, nexrad, unsupported, prism, sua);
		assertEquals(6, products.size());

		TextProduct text = (TextProduct) products.get(0);
		assertEquals("METAR", text.getFirstPart());
		assertEquals("KBOS", text.getSecondPart());
		assertEquals("231554Z 27010KT", text.getThirdPart());
		text.setTimestamp(-1, -1, -1, -1, -1);
		assertEquals(System.currentTimeMillis(), text.getCalendar().getTimeInMillis(), 5000);
		Calendar dated = ((ReportProduct13) products.get(5)).getCalendar();
		assertEquals(Calendar.DECEMBER, dated.get(Calendar.MONTH));
		assertEquals(24, dated.get(Calendar.DAY_OF_MONTH));
		assertEquals(9, dated.get(Calendar.HOUR_OF_DAY));
		assertEquals(5, dated.get(Calendar.MINUTE));

		FisReport report = ((ReportProduct8) products.get(1)).getReport();
		assertEquals("KBOS", report.getStationId());
		assertEquals(42, report.getNumber());
		assertEquals("300", report.getCode());
		assertEquals("12-23T15:30:00Z", report.getStartTime());
		assertEquals("12-24T03:00:00Z", report.getEndTime());
		assertEquals("polygon", report.getShapeName());
		assertEquals(3, report.getPoints().size());
		FisReport.GeoPoint first = (FisReport.GeoPoint) report.getPoints().get(0);
		assertEquals(61660 * 0.000687, first.latitude, 1e-9);
		assertEquals(420670 * 0.000687 - 360, first.longitude, 1e-9);
		assertEquals(3000, first.altitude, 0);

		RasterProduct raster = (RasterProduct) products.get(2);
		assertEquals(128, raster.getCount());
		int[] bins = raster.getValues();
		assertEquals(3, bins[31]);
		assertEquals(0, bins[32]);
		assertEquals(5, bins[95]);
		assertEquals(7, bins[96]);
		assertEquals(1, bins[127]);
		assertTrue(raster.getEntries().isEmpty());

		assertTrue(products.get(3) instanceof UnsupportedProduct9);

		FisReport prismReport = ((ReportProduct8) products.get(4)).getReport();
		assertEquals("prism", prismReport.getShapeName());
		FisReport.GeoPoint bottom = (FisReport.GeoPoint) prismReport.getPoints().get(0);
		FisReport.GeoPoint top = (FisReport.GeoPoint) prismReport.getPoints().get(1);
		assertEquals(30800 * 0.001373, bottom.latitude, 1e-9);
		assertEquals(35000, bottom.altitude, 0);
		assertEquals(30852 * 0.001373, top.latitude, 1e-9);
		assertEquals(50000, top.altitude, 0);
	}

	@Test
	public void emptyBlockListNamesThisBlockAndTheBitmapOnes() {
		RasterData data = new RasterData();
		data.decode(new byte[] { 0x00, 0x00, 100, 0x32, (byte) 0x81 });
		assertEquals(0, data.getCount());
		assertEquals(Arrays.asList(100, 101, 102, 105, 112), data.getEntries());
	}

	@Test
	public void reportOfAnotherVersionIsDropped() {
		LinkedList products = uplink(block(header(11, 1, 2), new int[] { 0x80, 0x20 }, text("KBOS"), new int[8]));
		assertNull(((ReportProduct11) products.get(0)).getReport());
	}

	@Test
	public void textReportKeepsTextUpToTheRecordSeparator() {
		LinkedList products = uplink(block(header(12, 1, 2), new int[] { 0x20, 0x10 }, text("KBOS"),
				new int[] { 0, 0x00, 20, 0, 0x1C, 0 }, text("TFR\n\tAACTIVE\u001EXX"), new int[3]));
		FisReport report = ((ReportProduct12) products.get(0)).getReport();
		assertEquals(7, report.getNumber());
		assertEquals("TFR\nACTIVE", report.getText());
	}
}
