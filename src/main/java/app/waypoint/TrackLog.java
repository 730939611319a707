/*
 * Static track shared across the app, with a fair single-permit semaphore. snapshot copies the
 * list while holding the permit, so the caller can iterate the copy while other code changes the
 * track. If the wait is interrupted, snapshot returns null.
 */
package app.waypoint;

import java.util.LinkedList;
import java.util.concurrent.Semaphore;

//--------------------------------------------------------------------
public abstract class TrackLog {

	public static boolean 		        		enabled	= true;
	public static LinkedList  	track	= new LinkedList();
	
	public static float offsetX;
	public static float offsetY;
	
	public static void clear() {
		// Clears the list in place without taking the semaphore.
		if(track!=null) track.clear();
	}
	
	static Semaphore lock = new Semaphore(1, true);	
	
	@SuppressWarnings("unchecked")
	public static LinkedList snapshot() {
		LinkedList		result  = null;

		try {
			lock.acquire();
		    try {
			    result = new LinkedList(track);
		    } 
		    finally {
		    	lock.release();
		    }
		} 
		catch(InterruptedException ex) {
		    ex.printStackTrace();
		}

		return result;		
	}
	
	//--------------------------------------------------------------------
	public static void setOffset(float lat,float lon) {
		// Latitude goes into offsetX and longitude into offsetY.
		offsetX = lat;
		offsetY = lon;
	}

}
