/*
 * Runs UploadTask against a local TrackServer stub. A delivered payload is expected in the stub's
 * track-1.txt and nothing under the local save folder. A failed one, with retry enabled, is
 * expected in exactly one saved track file. serverUrl and retryEnabled are static and stay changed
 * after each test.
 */
package app.waypoint;

import static org.junit.Assert.*;

import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.TrackServer;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

	@Rule
	public TemporaryFolder tracks = new TemporaryFolder();

	@Before
	public void setUp() {
		// init gives TrackUploader.saveLocally the application context whose package name builds
		// the save folder.
		WaypointLoader.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * listFiles answers null when the folder does not exist, so null means nothing was ever saved.
	 */
	static File[] savedTracks() {
		return new File(Environment.getExternalStorageDirectory(), "User/app.flightdisplay/data")
				.listFiles((dir, name) -> name.startsWith("track"));
	}

	@Test
	public void uploadReachesTrackServer() throws Exception {
		// Port 0 lets the system pick a free port, read back through getAddress.
		HttpServer server = TrackServer.start(0, tracks.getRoot());
		try {
			TrackUploader.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/track";
			// get() waits for the task to finish before the files are checked.
			new UploadTask("flight", "<trk>1</trk>").execute().get();
		} finally {
			server.stop(0);
		}
		assertEquals("<trk>1</trk>", new String(Files.readAllBytes(new File(tracks.getRoot(), "track-1.txt").toPath())));
		assertNull(savedTracks());
	}

	@Test
	public void failedUploadIsSavedLocally() throws Exception {
		HttpServer server = TrackServer.start(0, tracks.getRoot());
		TrackUploader.serverUrl = "http://localhost:" + server.getAddress().getPort() + "/track";
		// Stopping the server before the upload leaves nothing listening on that port, so the send
		// fails.
		server.stop(0);
		TrackUploader.retryEnabled = true;
		new UploadTask("flight", "<trk>2</trk>").execute().get();
		File[] saved = savedTracks();
		assertEquals(1, saved.length);
		assertEquals("<trk>2</trk>", new String(Files.readAllBytes(saved[0].toPath())));
	}
}
