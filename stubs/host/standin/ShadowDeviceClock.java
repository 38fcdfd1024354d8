/*
 * Stand-in for the device's two clocks. Robolectric's paused clock drives both the uptime
 * (SystemClock.uptimeMillis) and the wall clock (System.currentTimeMillis, which Robolectric
 * answers from the uptime); as on a device, where they differ by decades, the wall clock can be
 * set ahead of the uptime.
 */
package standin;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ShadowDeviceClock extends ShadowPausedSystemClock {
	private static long wallAhead;

	/** From now on the wall clock reads millis ahead of the uptime. */
	public static void setWallClockAhead(long millis) {
		wallAhead = millis;
	}

	@Implementation
	protected static long uptimeMillis() {
		long uptime = ShadowPausedSystemClock.uptimeMillis();
		// Only reads made from ShadowSystem.currentTimeMillis within the top eight frames get the
		// offset; any other uptime read stays unshifted.
		if (wallAhead != 0 && StackWalker.getInstance().walk(frames -> frames.limit(8)
				.anyMatch(f -> f.getClassName().equals("org.robolectric.shadows.ShadowSystem")
						&& f.getMethodName().equals("currentTimeMillis"))))
			return uptime + wallAhead;
		return uptime;
	}

	@Resetter
	public static void reset() {
		ShadowPausedSystemClock.reset();
		wallAhead = 0;
	}
}
