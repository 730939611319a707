/*
 * Checks that DebugLog writes each appended line, followed by a newline, above the text already in
 * the TextView given to setLogView. This holds whether the line comes from a worker thread or the
 * main thread. The view is read only after the main looper is idled.
 */
package logview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DebugLogTest {

	@Test
	public void newestLineGoesOnTopAndOlderTextIsCapped() throws Exception {
		TextView view = new TextView(RuntimeEnvironment.getApplication());
		DebugLog.setLogView(view);
		// The worker is joined before the main-thread append, so "first" is appended before
		// "second" and ends up below it.
		Thread worker = new Thread(() -> DebugLog.append("first"));
		worker.start();
		worker.join();
		DebugLog.append("second");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("second\nfirst\n", view.getText().toString());

		String old = "x".repeat(2000);
		view.setText(old);
		DebugLog.append("new");
		shadowOf(Looper.getMainLooper()).idle();
		// The 2000-character old text is cut to its first 1023 characters, behind the new line.
		assertEquals("new\n" + old.substring(0, 1023), view.getText().toString());
	}
}
