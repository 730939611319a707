/*
 * The app's start: shows the debug log view and loads the waypoints in the background.
 */
package app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import app.waypoint.WaypointLoadTask;
import app.waypoint.WaypointLoader;
import logview.DebugLog;

//--------------------------------------------------------------------
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView logView = new TextView(this);
		setContentView(logView);
		DebugLog.setLogView(logView);
		WaypointLoader.init(this);
		new WaypointLoadTask(null, 0f, 0f, true, false).execute();
	}
}
