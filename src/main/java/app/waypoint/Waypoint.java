/*
 * Named point with position, altitude, description and a fixed flag; all fields are public.
 */
package app.waypoint;

//--------------------------------------------------------------------
public class Waypoint {
	public String 		name;
	public String 		description;
	public float    	latitude;
	public float    	longitude;
	public float    	altitude;
	public boolean    	fixed;
}
