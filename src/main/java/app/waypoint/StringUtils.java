/*
 * String helpers for waypoint names.
 */
package app.waypoint;

//--------------------------------------------------------------------
public abstract class StringUtils {

	/**
	 * Cuts a longer string, and pads a shorter one with spaces, to exactly length characters.
	 */
	public static String fitLength(String s, int length) {
		return String.format("%-" + length + "." + length + "s", s);
	}
}
