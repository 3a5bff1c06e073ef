/*
 * Checks that GetVersionCode.main prints exactly "4.6.1" and a line separator, capturing
 * System.out and restoring it in finally even if main throws.
 */
package air.com.hongyoun.and.popkonTV;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class GetVersionCodeTest {
	@Test
	public void printsTheVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("4.6.1" + System.lineSeparator(), printed.toString());
	}
}
