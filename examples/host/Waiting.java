package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.List;

/**
 * The host line "wait ms": runs the main looper, its clock moving on by that much at least, and
 * on until the app's other threads (its requests to the ad server stand-in) are at rest: none of
 * them running for four checks in a row, about 30 s at most.
 */
class Waiting {
	static boolean call(String name, List<FREObject> args) throws Exception {
		if (!name.equals("wait")) {
			return false;
		}
		int ms = args.get(0).getAsInt();
		for (int i = 0, quiet = 0; (i * 50 < ms || quiet < 4) && i < 600; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
			quiet = busy() ? 0 : quiet + 1;
		}
		return true;
	}

	private static boolean busy() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if (thread != Thread.currentThread() && !thread.isDaemon() && thread.getState() == Thread.State.RUNNABLE) {
				return true;
			}
		}
		return false;
	}
}
