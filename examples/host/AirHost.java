package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The example host: does the AIR runtime's part for one extension and a file of calls.
 * mvn -q test-compile exec:exec@example -Dexample.extension=CLASS -Dexample.calls=FILE
 */
public class AirHost {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(AirHostProgram.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
