/*
 * Runs a full waypoint reload off the UI thread: it clears the shared list, loads airports, then
 * loads user waypoints.
 */
package app.waypoint;

import android.os.AsyncTask;

import java.util.concurrent.Semaphore;

public class WaypointLoadTask extends AsyncTask<String, Void, Void>{
	float lat, lon;
	boolean ranged, strictFormat;
	/**
	 * A fair single permit lets only one task touch the static waypoint list at a time, and
	 * waiting tasks proceed in arrival order.
	 */
	static Semaphore semaphore = new Semaphore(1, true);
	
	private String filter;
	
	public WaypointLoadTask(String filter, float lat, float lon, boolean range, boolean strict) {
		this.filter = filter;
		this.lat = lat;
		this.lon = lon;
		this.ranged = range;
		this.strictFormat = strict;
	}
	
	@Override
	protected Void doInBackground(String... params) {
		try {
			semaphore.acquire();
	        WaypointLoader.clearWaypoints();
			// load airports
	        WaypointLoader.loadAirports(lat, lon, ranged, strictFormat);
			// load user waypoints
	        WaypointLoader.loadUserWaypoints(lat, lon, ranged);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Released in finally, so a failed load does not block later tasks.
			semaphore.release();
		}
		
		return null;
	}
}
