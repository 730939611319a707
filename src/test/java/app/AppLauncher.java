/*
 * The Android host's part of the start command (see README): builds MainActivity under
 * Robolectric, lets its background work and the main looper finish, and prints what the app
 * logged and what its log view shows. Not a test; run it with mvn test -Dtest=AppLauncher.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.waypoint.WaypointLoader;
import logview.DebugLog;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		DebugLog.append("Waypoints loaded: " + WaypointLoader.waypoints.size());
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("Log view:\n" + ((TextView) content.getChildAt(0)).getText());
	}
}
