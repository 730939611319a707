/*
 * Feeds a byte stream in small chunks through SentenceBuffer, parses each complete sentence with
 * NmeaReader and applies the results to GpsState. The tests also check which inputs are rejected
 * with null, how the buffer handles overflow, and how it handles a '$' at a chunk boundary.
 */
package nmea;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NmeaTest {

	static final String GGA = "$GPGGA,123519,4807.038,N,01131.000,E,1,08,0.9,545.4,M,46.9,M,,*47\r\n";
	static final String RMC = "$GPRMC,123519,A,4807.038,N,01131.000,E,022.4,084.4,230394,003.1,W*6A\r\n";
	static final String RTM = "$GPRTM,1,AB12CD,4210.0000,N,07100.0000,W,3500,270,100,0*70\r\n";

	@Test
	public void serialStreamUpdatesOwnShipAndTraffic() {
		// The leading fragment has no '$' start and the trailing "$GP" is never completed, so
		// neither yields a sentence; that "$GP" is what ends the RTM sentence.
		byte[] stream = ("0,M,*1F\r\n" + GGA + RMC + RTM + "$GP").getBytes();
		SentenceBuffer buffer = new SentenceBuffer(1024);
		NmeaReader reader = new NmeaReader();
		GpsState state = new GpsState();
		List<NmeaSentence> sentences = new ArrayList<>();
		// Chunks of 13 bytes split sentences across appends, so next() must join the pieces.
		for (int i = 0; i < stream.length; i += 13) {
			int n = Math.min(13, stream.length - i);
			byte[] part = new byte[n];
			System.arraycopy(stream, i, part, 0, n);
			buffer.append(part, n);
			byte[] sentence;
			while ((sentence = buffer.next()) != null) {
				sentences.add(reader.parse(sentence));
			}
		}
		assertEquals(3, sentences.size());

		assertTrue(state.update(sentences.get(0)));
		// 4807.038 is read as 48 degrees plus 7.038/60 minutes, giving 48.1173; likewise 11 +
		// 31.000/60 = 11.516667.
		assertEquals(48.1173, state.latitude, 1e-4);
		assertEquals(11.516667, state.longitude, 1e-4);
		assertEquals(545, state.altitude);

		assertTrue(state.update(sentences.get(1)));
		// The 022.4 speed field is stored as 11, and RMC carries no altitude, so the 545 from GGA
		// stays.
		assertEquals(11, state.horzVelocity);
		assertEquals(84, state.direction);
		assertEquals(545, state.altitude);

		RtmSentence traffic = (RtmSentence) sentences.get(2);
		// Traffic does not change own-ship state, so update returns false.
		assertFalse(state.update(traffic));
		assertEquals(0xAB12CD, traffic.icaoAddress);
		assertEquals(42.16667, traffic.latitude, 1e-4);
		// 07100.0000 W gives 71 degrees, negated for west; the speed field 100 is stored as 51.
		assertEquals(-71.0, traffic.longitude, 1e-4);
		assertEquals(3500, traffic.altitude);
		assertEquals(270, traffic.direction);
		assertEquals(51, traffic.speed);
	}

	@Test
	public void rejectedSentencesGiveNull() {
		// The rejected cases are a wrong checksum, an unknown sentence type, a '!' start, a
		// too-short body, and a GGA with empty position fields.
		assertNull(NmeaParser.parseSentence(GGA.replace("*47", "*48").getBytes()));
		assertNull(NmeaParser.parseSentence("$GPXYZ,1,2*4F\r\n".getBytes()));
		assertNull(NmeaParser.parseSentence("!GPGGA,1*00\r\n".getBytes()));
		assertNull(NmeaParser.parseSentence("$G*1\r\n".getBytes()));
		assertNull(NmeaParser.parseSentence("$GPGGA,014401.434,,,,,0,00,,,M,,M,,*7B\r\n".getBytes()));
		assertFalse(new GpsState().update(null));
	}

	@Test
	public void overflowingAppendDropsTheBuffer() {
		SentenceBuffer buffer = new SentenceBuffer(100);
		byte[] gga = GGA.getBytes();
		// Two copies of GGA exceed the 100-byte capacity, after which next() finds nothing.
		buffer.append(gga, gga.length);
		buffer.append(gga, gga.length);
		assertNull(buffer.next());
	}

	@Test
	public void markerAtTheEndOfAChunkIsKept() {
		SentenceBuffer buffer = new SentenceBuffer(1024);
		buffer.append("\r\n$".getBytes(), 3);
		assertNull(buffer.next());
		byte[] rest = (GGA.substring(1) + "$").getBytes();
		buffer.append(rest, rest.length);
		// The '$' kept from the first chunk starts the sentence, and the trailing '$' ends it.
		assertArrayEquals(GGA.getBytes(), buffer.next());
	}
}
