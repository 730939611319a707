/*
 * Feeds a stream of GDL90 frames through FrameBuffer and ProductFactory and checks the decoded
 * fields of each report type. The stream opens with the specification heartbeat, followed by
 * frames built by Frames.frame. receive cuts the stream into fixed chunks so that frames arrive
 * split across appends. Further tests expect null for a corrupted CRC or an unknown message id.
 * They also expect a FrameBuffer that overflows to drop what it held yet decode the next full
 * frame.
 */
package avionics;

import static org.junit.Assert.*;

import android.os.Looper;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import logview.DebugLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Gdl90Test {

	/** The heartbeat frame given as an example in the GDL90 specification. */
	static final byte[] HEARTBEAT = { 0x7E, 0x00, (byte) 0x81, 0x41, (byte) 0xDB, (byte) 0xD0, 0x08, 0x02, (byte) 0xB3, (byte) 0x8B, 0x7E };

	/**
	 * The two trailing spaces are expected to survive into traffic.callsign.
	 */
	static final int[] CALLSIGN = { 'N', '1', '2', '3', 'A', 'B', ' ', ' ' };
	/**
	 * Message id 10 leads. The payload holds 0x7E and 0x7D, so its frame exercises escaping.
	 */
	static final int[] OWNSHIP = Frames.concat(new int[] { 10, 0x00, 0xA0, 0x7E, 0x7D, 0x1E, 0x1F, 0x67, 0xCD, 0x82, 0xD8,
			0x0A, 0x09, 0xA9, 0x07, 0x80, 0x0A, 0x40, 0x01 }, CALLSIGN, new int[] { 0x00 });
	/**
	 * Same layout and callsign as OWNSHIP, with message id 20.
	 */
	static final int[] TRAFFIC = Frames.concat(new int[] { 20, 0x00, 0xAB, 0xCD, 0xEF, 0x1D, 0x27, 0xD2, 0xCD, 0xDD, 0xDE,
			0x0A, 0x09, 0x01, 0x07, 0x80, 0x00, 0x80, 0x00 }, CALLSIGN, new int[] { 0x20 });

	TextView log;

	@Before
	public void setUp() {
		log = new TextView(RuntimeEnvironment.getApplication());
		// Pointing DebugLog at this view lets a test read the log back from its text.
		DebugLog.setLogView(log);
	}

	/**
	 * Each chunk is appended, then every complete frame is drained and decoded. chunk sets how
	 * often a frame straddles two appends.
	 */
	static List<TimedProduct> receive(FrameBuffer buffer, byte[] stream, int chunk) {
		List<TimedProduct> products = new ArrayList<>();
		for (int i = 0; i < stream.length; i += chunk) {
			int n = Math.min(chunk, stream.length - i);
			byte[] part = new byte[n];
			System.arraycopy(stream, i, part, 0, n);
			buffer.append(part, n);
			byte[] frame;
			// One chunk may complete several frames, or none, so the loop runs until nextFrame
			// answers null.
			while ((frame = buffer.nextFrame()) != null) {
				TimedProduct product = ProductFactory.decode(frame);
				// Frames that decode to null are skipped, so the list holds only decoded products.
				if (product != null) products.add(product);
			}
		}
		return products;
	}

	@Test
	public void receiverStreamDecodesEachMessage() throws Exception {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		stream.write(HEARTBEAT);
		stream.write(Frames.frame(OWNSHIP));
		// Through GeometricAltitudeReport.decode: 0x0262 = 610, and 610 * 5 = 3050 feet. 0x80 sets
		// the warning, and the next seven bits plus 0x0A give 10.
		stream.write(Frames.frame(11, 0x02, 0x62, 0x80, 0x0A));
		// 0xFFEC as a short is -20, and -20 * 5 = -100. 0x7FFF is the not-available figure, so it
		// reads -1.
		stream.write(Frames.frame(11, 0xFF, 0xEC, 0x7F, 0xFF));
		stream.write(Frames.frame(TRAFFIC));
		stream.write(Frames.frame(76, 0x45, 0x01, 0x00, 0x00, 0xFA, 0x7F, 0xFF, 0x7F, 0xFF, 0x7F, 0xFF, 0x7F, 0xFF,
				0x7F, 0xFF, 0x7F, 0xFF, 0x1F, 0x40, 0x7F, 0xFF));
		stream.write(Frames.frame(122, 0x0E, 0xD8, 0x00, 0x00, 0x04));
		stream.write(Frames.frame(30, 0, 0, 0, 0x20, 0x12, 0x34, 0x56, 0xC0, 0, 0, 0, 0, 0, 0x0A, 0x00, 0x81, 0xE5, 0x80, 0, 0));
		stream.write(Frames.frame(31, 0, 0, 0, 0x18, 0x65, 0x43, 0x21, 0xC0, 0, 0, 0, 0, 0, 0x0A, 0x00, 0x81, 0xE4, 0x80, 0, 0));

		// Seven-byte chunks split nearly every frame across appends.
		List<TimedProduct> products = receive(new FrameBuffer(4096), stream.toByteArray(), 7);
		// All nine frames are expected to decode, in stream order.
		assertEquals(9, products.size());

		TimeProduct heartbeat = (TimeProduct) products.get(0);
		assertTrue(heartbeat.flagHigh);
		assertFalse(heartbeat.batteryLow);
		assertEquals(14, heartbeat.hours);
		assertEquals(51, heartbeat.minutes);
		assertEquals(7, heartbeat.seconds);

		PositionReport ownship = (PositionReport) products.get(1);
		assertEquals(0xA07E7D, ownship.icaoAddress);
		assertEquals(42.36, ownship.latitude, 1e-4);
		assertEquals(-71.0, ownship.longitude, 1e-4);
		assertEquals(914, ownship.altitude);
		assertEquals(61, ownship.horizontalVelocity);
		assertEquals(90.0, ownship.heading, 1e-3);

		GeometricAltitudeReport altitude = (GeometricAltitudeReport) products.get(2);
		assertEquals(3050, altitude.altitude);
		assertTrue(altitude.verticalWarning);
		assertEquals(10, altitude.figureOfMerit);
		GeometricAltitudeReport below = (GeometricAltitudeReport) products.get(3);
		assertEquals(-100, below.altitude);
		assertFalse(below.verticalWarning);
		assertEquals(-1, below.figureOfMerit);

		TrafficReport traffic = (TrafficReport) products.get(4);
		assertEquals(0xABCDEF, traffic.icaoAddress);
		assertEquals(41.0, traffic.latitude, 1e-4);
		assertEquals(-70.5, traffic.longitude, 1e-4);
		assertEquals(3000, traffic.altitude);
		assertEquals(120, traffic.speed);
		assertEquals(180.0, traffic.heading, 1e-3);
		assertEquals("N123AB  ", traffic.callsign);
		assertEquals(2, traffic.priorityLevel);

		assertTrue(((SensorReport) products.get(5)).valid);
		// These two values are read from SensorReport itself, not from the product.
		assertEquals(25.0f, SensorReport.channelFour, 1e-4);
		assertEquals(3000f, SensorReport.pressureAltitude, 1e-4);

		BatteryReport battery = (BatteryReport) products.get(6);
		assertEquals(0.5f, battery.batteryVoltage, 1e-4);
		assertTrue(battery.charging);

		BasicTrafficReport basic = (BasicTrafficReport) products.get(7);
		assertEquals(0x123456, basic.icaoAddress);
		assertEquals(-45.0, basic.latitude, 1e-4);
		assertTrue(basic.isLarge);
		assertEquals(2975, basic.altitudeFeet);
		assertEquals(120, basic.speed);
		assertEquals(180.0, basic.heading, 1e-3);
		assertTrue(basic.hasTypeA);

		LongTrafficReport long31 = (LongTrafficReport) products.get(8);
		assertEquals(0x654321, long31.icaoAddress);
		assertEquals(-45.0, long31.latitude, 1e-4);
		assertTrue(long31.airborne);
		assertEquals(2975, long31.altitude);
		assertEquals(120, long31.groundSpeed);
		assertEquals(180.0, long31.heading, 1e-3);

		// MessageFactory.create is expected to accept a whole frame as well.
		assertTrue(new MessageFactory().create(HEARTBEAT) instanceof TimeProduct);
	}

	@Test
	public void wrongCrcGivesNullAndIsLogged() {
		byte[] frame = HEARTBEAT.clone();
		// Index 8 is the first CRC byte: one flag and seven message bytes come before it.
		frame[8] ^= 1;
		assertNull(ProductFactory.decode(frame));
		// Idling the main looper runs any work queued there before the view's text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(log.getText().toString().startsWith("CRC failed\n"));
	}

	@Test
	public void unknownMessageIdGivesNull() {
		// The frame's CRC is correct, so only the id is expected to cause the null.
		assertNull(ProductFactory.decode(Frames.frame(101, 1, 2, 3)));
	}

	@Test
	public void overflowingAppendDropsTheBuffer() {
		FrameBuffer buffer = new FrameBuffer(16);
		// Ten bytes fit, and the eleven that follow exceed the capacity of 16.
		buffer.append(HEARTBEAT, 10);
		buffer.append(HEARTBEAT, HEARTBEAT.length);
		assertNull(buffer.nextFrame());
		// After the overflow, the buffer is expected to still frame and decode a whole heartbeat.
		assertTrue(receive(buffer, HEARTBEAT, HEARTBEAT.length).get(0) instanceof TimeProduct);
	}
}
