/*
 * Pins GeoUtils results with worked values. One degree of latitude is expected to measure 60, and
 * one degree of longitude at latitude 60 half that, 30, because the cosine of 60 degrees is 0.5.
 * offsetPoint is expected to scale longitude by the same factor. In the results, x carries
 * latitude and y carries longitude.
 */
package app.units;

import static org.junit.Assert.*;

import org.junit.Test;

public class GeoUtilsTest {

	@Test
	public void bearingsAndDistances() {
		assertEquals(90f, GeoUtils.bearing(0f, 0f, 0f, 1f), 1e-4);
		assertEquals(270f, GeoUtils.bearing(0f, 1f, 0f, 0f), 1e-4);
		assertEquals(60f, GeoUtils.planarDistance(0f, 0f, 1f, 0f), 1e-3);
		assertEquals(30f, GeoUtils.planarDistance(60f, 0f, 60f, 1f), 1e-3);
		assertEquals(90.0, GeoUtils.initialBearing(0, 0, 0, 1), 1e-9);
		assertEquals(60.04, GeoUtils.haversineMiles(0, 0, 0, 1), 0.01);
		assertEquals(0.0, GeoUtils.haversineMiles(10, 10, 10, 10), 0);
	}

	@Test
	public void offsetPointAndRelativeBearing() {
		FloatPoint p = GeoUtils.offsetPoint(0f, 0f, 90f, 60f);
		assertEquals(0f, p.x, 1e-5);
		assertEquals(1f, p.y, 1e-5);
		// At latitude 60 the same 60 eastward covers two degrees of longitude, the inverse of the
		// 0.5 factor.
		assertEquals(2f, GeoUtils.offsetPoint(60f, 0f, 90f, 60f).y, 1e-4);
		assertEquals(-20f, GeoUtils.relativeBearing(0f, 0f, 1f, -0.17632698f, 10f), 1e-2);
		assertEquals(-90f, GeoUtils.normalizeAngle(270f), 0);
		assertEquals(90f, GeoUtils.normalizeAngle(-270f), 0);
	}

	@Test
	public void tileInfoGivesTheTileAndItsEdges() {
		TileInfo info = GeoUtils.tileInfo(0f, 0f, 1);
		assertEquals(1.0, info.tile.x, 0);
		assertEquals(1.0, info.tile.y, 0);
		assertEquals(0.0, info.north, 1e-9);
		// At zoom 1, tile (1,1) spans the south-east quarter, down to the Web Mercator latitude
		// limit.
		assertEquals(-85.0511, info.south, 1e-4);
		assertEquals(0.0, info.west, 0);
		assertEquals(180.0, info.east, 0);
	}

	@Test
	public void parsingAndChecks() {
		// 12 + 30/60 + 36/3600 = 12.51, and a leading minus negates the whole value.
		assertEquals(12.51f, GeoUtils.parseDms("12:30:36"), 1e-5);
		assertEquals(-12.51f, GeoUtils.parseDms("-12:30:36"), 1e-5);
		assertTrue(GeoUtils.isValidLatLng(90f, -180f));
		assertFalse(GeoUtils.isValidLatLng(90.5f, 0f));
		assertFalse(GeoUtils.isValidLatLng(0f, 180.5f));
		// Negative zero is expected to count as zero.
		assertTrue(GeoUtils.isZeroPoint(-0f, 0f));
		assertEquals(-60f, GeoUtils.maxAbs(-60f, 50f), 0);
	}
}
