/*
 * Starts MainActivity under Robolectric and checks that the waypoint load it starts in onCreate
 * has finished and that its log view shows DebugLog text. overrideExecutor(Runnable::run) makes
 * AsyncTask work run inline, so the load is complete once setup returns.
 */
package app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.waypoint.WaypointLoader;
import logview.DebugLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheLogViewAndLoadsWaypoints() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling the main looper runs anything the start posted there before the static loader
		// state is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(WaypointLoader.loaded);
		// Twelve is the count the start is expected to load into the shared static list.
		assertEquals(12, WaypointLoader.waypoints.size());

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The activity's only view is the TextView set as content, so it is the content frame's
		// first child.
		TextView logView = (TextView) content.getChildAt(0);
		DebugLog.append("hello");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logView.getText().toString().startsWith("hello\n"));
	}
}
