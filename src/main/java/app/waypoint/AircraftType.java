/*
 * Aircraft types whose speed thresholds PerformanceProfile.setType knows, by their exact names.
 */
package app.waypoint;

//--------------------------------------------------------------------
public enum AircraftType {
	RV6, RV7, RV8, J160, LSA, LGEZ, M20J, AZTEC, CRUZ, CRICRI, W10, JET, HIP, ULTRA, PA28, SPACE, BALLOON
}
