/*
 * Checks that PerformanceProfile.setType writes its eight static speed thresholds for a known
 * name, and falls back to the RV8 values and type otherwise.
 */
package app.waypoint;

import static org.junit.Assert.*;

import org.junit.Test;

public class PerformanceProfileTest {

	/**
	 * The order here must match the expected arrays below.
	 */
	static int[] speeds() {
		return new int[] { PerformanceProfile.speedMin, PerformanceProfile.speedBest, PerformanceProfile.speedCruise,
				PerformanceProfile.speedMax, PerformanceProfile.speedDive, PerformanceProfile.speedVa,
				PerformanceProfile.speedVne, PerformanceProfile.speedTurn };
	}

	@Test
	public void typeSetsItsEightThresholds() {
		PerformanceProfile.setType("PA28");
		assertArrayEquals(new int[] { 49, 55, 64, 76, 102, 89, 125, 154 }, speeds());
		PerformanceProfile.setType("J160");
		assertArrayEquals(new int[] { 40, 45, 65, 68, 80, 90, 108, 140 }, speeds());
	}

	@Test
	public void unknownOrMissingTypeFallsBackToRV8() {
		int[] rv8 = { 51, 56, 72, 90, 85, 120, 165, 200 };
		PerformanceProfile.setType("BALLOON");
		// Lower-case pa28 is expected to fall back, so the name match is case-sensitive.
		PerformanceProfile.setType("pa28");
		assertArrayEquals(rv8, speeds());
		assertEquals(AircraftType.RV8, PerformanceProfile.aircraftType);
		PerformanceProfile.setType("SPACE");
		// A null name is expected to fall back like an unknown one, not throw.
		PerformanceProfile.setType(null);
		assertArrayEquals(rv8, speeds());
	}
}
