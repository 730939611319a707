/*
 * Checks that TrackLog.snapshot copies the shared static track under its lock, and that setOffset
 * stores both offsets.
 */
package app.waypoint;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.Test;

public class TrackLogTest {

	@Test
	@SuppressWarnings("unchecked")
	public void snapshotIsACopyOfTheSharedTrack() {
		FlightRecord record = new FlightRecord();
		record.points.add(new Point(1f, 2f));
		TrackLog.clear();
		TrackLog.track.add(record);
		TrackLog.track.add(new Vector3(1f, 2f, 3f));
		LinkedList copy = TrackLog.snapshot();
		TrackLog.clear();
		assertEquals(2, copy.size());
		// The list is new, but its elements are the same objects, not copies.
		assertSame(record, copy.get(0));
		assertTrue(TrackLog.track.isEmpty());

		TrackLog.setOffset(42.5f, -71.25f);
		assertEquals(42.5f, TrackLog.offsetX, 0);
		assertEquals(-71.25f, TrackLog.offsetY, 0);
	}

	@Test
	public void snapshotWaitsForTheLock() throws Exception {
		// While the lock is held, snapshot must block; releasing it lets the reader finish within
		// two seconds.
		TrackLog.lock.acquire();
		Thread reader = new Thread(TrackLog::snapshot);
		reader.start();
		reader.join(200);
		assertTrue(reader.isAlive());
		TrackLog.lock.release();
		reader.join(2000);
		assertFalse(reader.isAlive());
	}
}
