/*
 * Runs the waypoint loading against a user file under external storage. The first load task reads
 * the airports and writes a user GPX file, and a second task with both flags false adds two more
 * names. A user file that already exists is read as is. Names are expected padded to four
 * characters, as StringUtils.fitLength does. Range pruning is expected to trim a list of 700 while
 * keeping every fixed waypoint.
 */
package app.waypoint;

import static org.junit.Assert.*;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaypointTest {

	File userFile;

	@Before
	public void setUp() {
		// init runs before each test because the loader's lists and context are static.
		WaypointLoader.init(RuntimeEnvironment.getApplication());
		userFile = new File(Environment.getExternalStorageDirectory(), "User/app.flightdisplay/data/user.gpx.xml");
	}

	static List<String> names() {
		List<String> names = new ArrayList<>();
		for (Object wp : WaypointLoader.waypoints) names.add(((Waypoint) wp).name);
		return names;
	}

	@Test
	public void loadTaskReadsAirportsAndSeedsUserFile() throws Exception {
		new WaypointLoadTask(null, 42f, -71f, true, true).execute().get();
		// Four-character names such as HOME suggest the names are fitted to four characters.
		assertEquals(List.of("KBOS", "KJFK", "KORD", "KSFO", "EGLL", "LFPG", "Oshk", "LSZH", "0000", "HOME"), names());
		assertTrue(WaypointLoader.loaded);
		Waypoint boston = (Waypoint) WaypointLoader.waypoints.get(0);
		assertEquals(42.3643f, boston.latitude, 1e-4);
		assertEquals(-71.0052f, boston.longitude, 1e-4);
		assertEquals(20f, boston.altitude, 0);
		// The seeded user file is expected to be complete GPX ending in a newline.
		assertTrue(new String(Files.readAllBytes(userFile.toPath())).endsWith("</gpx>\n"));

		new WaypointLoadTask(null, 42f, -71f, false, false).execute().get();
		// Only the second run adds 1B9 and 7B2, so the flags choose which extra set loads.
		assertEquals(List.of("KBOS", "KJFK", "KORD", "KSFO", "EGLL", "LFPG", "1B9 ", "7B2 ", "Oshk", "LSZH", "0000", "HOME"), names());
	}

	@Test
	public void userFileIsKeptAfterFirstRun() throws Exception {
		userFile.getParentFile().mkdirs();
		FileWriter writer = new FileWriter(userFile);
		// The second point, at 0,0, is expected to be dropped. The umlaut is expected to be folded
		// to plain ASCII.
		writer.write("<gpx><wpt lat=\"1.5\" lon=\"2.5\"><ele>7</ele><name>H1</name><desc>Zürich Hangar</desc></wpt>"
				+ "<wpt lat=\"0\" lon=\"0\"><name>home base</name></wpt></gpx>");
		writer.close();
		WaypointLoader.loadUserWaypoints(0f, 0f, false);
		// H1 comes back padded to four characters.
		assertEquals(List.of("H1  "), names());
		assertEquals("Zurich Hangar", ((Waypoint) WaypointLoader.waypoints.get(0)).description);
	}

	@Test
	public void rangePruningKeepsAtMost600AndAllFixed() {
		for (int i = 0; i < 700; i++) {
			Waypoint wp = new Waypoint();
			wp.name = "W" + i;
			wp.latitude = i % 80;
			wp.longitude = i % 170;
			// Every hundredth waypoint, seven in all, is fixed.
			wp.fixed = i % 100 == 0;
			WaypointLoader.waypoints.add(wp);
		}
		WaypointLoader.loadAirports(0f, 0f, true, true);
		int size = WaypointLoader.waypoints.size();
		// Pruning is expected to leave at most 600 and more than 500.
		assertTrue(size <= 600 && size > 500);
		List<String> names = names();
		// Every fixed waypoint must survive pruning.
		for (int i = 0; i < 700; i += 100) assertTrue(names.contains("W" + i));
		assertTrue(names.contains("Oshk"));
	}

	@Test(expected = NullPointerException.class)
	public void loadingBeforeInitFails() {
		// With the static list nulled, loading is expected to throw a NullPointerException, not
		// recreate it.
		WaypointLoader.waypoints = null;
		WaypointLoader.loadAirports(0f, 0f, false, true);
	}
}
