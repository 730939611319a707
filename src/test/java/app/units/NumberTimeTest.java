/*
 * Checks the number helpers, the moving average and the time conversions. It runs under
 * Robolectric so that SystemClock can be set.
 */
package app.units;

import static org.junit.Assert.*;

import java.util.TimeZone;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NumberTimeTest {

	@Test
	public void mathHelpers() {
		assertEquals(3f, MathUtils.clamp(5f, 0f, 3f), 0);
		assertEquals(0f, MathUtils.clamp(-1f, 0f, 3f), 0);
		assertTrue(MathUtils.isInRange(2f, 3f, 1f));
		assertFalse(MathUtils.isInRange(4f, 3f, 1f));
		assertFalse(MathUtils.isEven(-3));
		assertTrue(MathUtils.isEven(-4));
		assertEquals(3.14f, MathUtils.roundTo(3.14159f, 2), 0);
		// The expected -2 shows truncation toward zero, not flooring.
		assertEquals(-2, MathUtils.truncate(-2.7));
	}

	@Test
	public void movingAverageSharesOneWindow() {
		// The window starts as four zeros, and float and double calls share it. 4/4 = 1, 8/4 = 2,
		// 12/4 = 3, then four 4s give 4. The -4 then pushes out an oldest 4, giving (4+4+4-4)/4 =
		// 2.
		MovingAverage average = new MovingAverage(4);
		assertEquals(1f, average.smoothFloat(4f), 0);
		assertEquals(2f, average.smoothFloat(4f), 0);
		assertEquals(3.0, average.smoothDouble(4.0), 0);
		average.smoothFloat(4f);
		assertEquals(2.0, average.smoothDouble(-4.0), 0);
	}

	@Test
	public void timeConversions() {
		assertEquals(120000L, TimeUtils.Minutes.toMillis(2));
		assertEquals(5000L, TimeUtils.Seconds.toMillis(5));
		long now = 1798059263000L;
		SystemClock.setCurrentTimeMillis(now);
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			// nowMillis is expected to add the default zone's offset, nine hours for Tokyo.
			assertEquals(now + 9 * 3600000L, TimeUtils.nowMillis());
		} finally {
			// Restoring the default zone keeps the changed zone from reaching later tests.
			TimeZone.setDefault(zone);
		}
	}
}
