/*
 * Drives one AIR extension through a calls file under Robolectric. It builds an activity and a
 * GcmDevice, attaches the host, loads the extension class named by the example.extension property
 * and creates its context. Each line is parsed into a name and FREObject arguments. The host lines
 * of GcmDevice, Waiting and Screens are tried first, and any other name goes to the context's
 * function table. After each call the loopers and the device run, and the screens print.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The program body of {@link AirHost}, run under Robolectric. A calls file has one ActionScript
 * call a line: the function name, then its arguments: "strings", ints, doubles (with a dot),
 * true/false, and [arrays, of, values]. Blank lines and lines starting with # are skipped.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostProgram {
	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GcmDevice device = new GcmDevice(activity);
		// Events the extension dispatches print as "event code level".
		FREContext.attachHost(activity, (code, level) -> System.out.println("event " + code + " " + level));
		FREExtension extension = (FREExtension) Class.forName(System.getProperty("example.extension")).newInstance();
		extension.initialize();
		FREContext context = extension.createContext("");
		Map<String, FREFunction> functions = context.getFunctions();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("example.calls")), StandardCharsets.UTF_8)) {
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			Parser parser = new Parser(line);
			String name = parser.word();
			List<FREObject> args = parser.values(false);
			// The || chain stops at the first handler that returns true, so a host line never
			// reaches the extension and prints as "-> null".
			FREObject result = device.call(name, args) || Waiting.call(name, args) || Screens.call(name, args) ? null : functions.get(name).call(context, args.toArray(new FREObject[0]));
			// Runs the work the call posted to the main thread before the device looks for started
			// services and activities.
			shadowOf(Looper.getMainLooper()).idle();
			device.run();
			Screens.print();
			System.out.println(name + " -> " + result);
		}
		context.dispose();
		extension.dispose();
	}

	/** Reads one line of a calls file. */
	static class Parser {
		private final String line;
		/**
		 * Cursor into line; each reader starts where the previous one stopped.
		 */
		private int at;

		Parser(String line) {
			this.line = line;
		}

		private void skipBlanks() {
			// Commas count as blanks, so "a, b" and "a b" read alike.
			while (at < line.length() && (Character.isWhitespace(line.charAt(at)) || line.charAt(at) == ',')) {
				at++;
			}
		}

		String word() {
			skipBlanks();
			int start = at;
			// A word also stops at a comma or ']', so in "[1,2]" the 2 ends before the bracket
			// that closes the array.
			while (at < line.length() && !Character.isWhitespace(line.charAt(at)) && ",]".indexOf(line.charAt(at)) < 0) {
				at++;
			}
			return line.substring(start, at);
		}

		List<FREObject> values(boolean inArray) throws Exception {
			List<FREObject> values = new ArrayList<FREObject>();
			for (skipBlanks(); at < line.length(); skipBlanks()) {
				char c = line.charAt(at);
				// Only a nested call ends at ']': "[1,[2]]" reads 1, then a nested array holding
				// 2, then returns at the outer bracket.
				if (c == ']' && inArray) {
					at++;
					break;
				} else if (c == '[') {
					at++;
					values.add(FREArray.newArray(values(true).toArray(new FREObject[0])));
				} else if (c == '"') {
					StringBuilder text = new StringBuilder();
					for (at++; line.charAt(at) != '"'; at++) {
						// A backslash takes the next character as it is, so "a\"b" reads as a"b.
						text.append(line.charAt(at) == '\\' ? line.charAt(++at) : line.charAt(at));
					}
					at++;
					values.add(FREObject.newObject(text.toString()));
				} else {
					String word = word();
					if (word.equals("true") || word.equals("false")) {
						values.add(FREObject.newObject(Boolean.parseBoolean(word)));
					} else if (word.contains(".")) {
						values.add(FREObject.newObject(Double.parseDouble(word)));
					} else {
						values.add(FREObject.newObject(Integer.parseInt(word)));
					}
				}
			}
			return values;
		}
	}
}
