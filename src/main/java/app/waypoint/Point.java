/*
 * Serializable pair of float coordinates, set through the constructor.
 */
package app.waypoint;

import java.io.Serializable;

//--------------------------------------------------------------------
public class Point implements Serializable {
	public float x;
	public float y;
	public Point(float x,float y) { this.x = x; this.y = y; }
}
