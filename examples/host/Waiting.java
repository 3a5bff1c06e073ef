package host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adobe.fre.FREObject;

import java.time.Duration;
import java.util.List;

/**
 * The host line "wait ms": runs the main looper, its clock moving on, for that long while the ad
 * server stand-in answers.
 */
class Waiting {
	static boolean call(String name, List<FREObject> args) throws Exception {
		if (!name.equals("wait")) {
			return false;
		}
		for (long end = System.currentTimeMillis() + args.get(0).getAsInt(); System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return true;
	}
}
