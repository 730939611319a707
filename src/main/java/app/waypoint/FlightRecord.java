/*
 * Serializable record holding a track's offset, its descriptive strings, version and index, and a
 * list of points. The constructor sets points to an empty list, so the list is not null after
 * construction.
 */
package app.waypoint;

import java.io.Serializable;
import java.util.ArrayList;

//--------------------------------------------------------------------------
public class FlightRecord implements Serializable {
	
	public float        	offsetX;
	public float        	offsetY;
	public String       	name;
	public String       	category;
	public String       	description;
	public int          	version;
	public int          	index;
	public ArrayList  		points = null;
	
	public FlightRecord() {
		points = new ArrayList();
	}
}
