package host;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.adobe.fre.FREObject;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's part on the screens the app opens, with the host lines
 *   press "text"   the user presses the view showing the text (a list row: the row) in the top
 *                  dialog, else on the newest screen
 *   back           the user presses back: the top dialog closes, else the newest screen
 * and, after each call, print() shows each new dialog (its class and texts) and toast.
 */
class Screens {
	/** The screens that were started (GcmDevice.run builds them), newest last. */
	static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();
	private static Dialog printedDialog;
	private static Toast printedToast;

	static boolean call(String name, List<FREObject> args) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean onDialog = dialog != null && dialog.isShowing();
		if (name.equals("press")) {
			View root = onDialog ? dialog.getWindow().getDecorView() : newest().get().getWindow().getDecorView();
			if (!press(root, args.get(0).getAsString())) System.out.println("press: no \"" + args.get(0).getAsString() + "\"");
		} else if (name.equals("back")) {
			if (onDialog) {
				dialog.cancel();
			} else {
				ActivityController<? extends Activity> screen = newest();
				screen.get().finish();
				screen.pause().stop().destroy();
				shown.remove(screen);
				System.out.println("closed " + screen.get().getLocalClassName());
			}
		} else {
			return false;
		}
		return true;
	}

	private static ActivityController<? extends Activity> newest() {
		return shown.get(shown.size() - 1);
	}

	/** Clicks the view under root that shows the text (for a list row, the row). */
	private static boolean press(View v, String text) {
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getChildCount(); i++)
				if (texts(list.getChildAt(i)).contains("\"" + text + "\"")) {
					int position = list.getFirstVisiblePosition() + i;
					return list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				}
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (press(((ViewGroup) v).getChildAt(i), text)) return true;
		return false;
	}

	/** The texts shown under v, each in quotes. */
	private static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) return "";
		if (v instanceof TextView) return ((TextView) v).getText().length() == 0 ? "" : " \"" + ((TextView) v).getText() + "\"";
		StringBuilder all = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
		return all.toString();
	}

	/** Prints the dialog and the toast that came up since the last call. */
	static void print() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog != printedDialog && dialog.isShowing()) {
			printedDialog = dialog;
			System.out.println("dialog " + dialog.getClass().getSimpleName() + texts(dialog.getWindow().getDecorView()));
		}
		String toast = ShadowToast.getTextOfLatestToast();
		Toast latestToast = ShadowToast.getLatestToast();
		if (toast != null && latestToast != printedToast) {
			printedToast = latestToast;
			System.out.println("toast \"" + toast + "\"");
		}
	}
}
