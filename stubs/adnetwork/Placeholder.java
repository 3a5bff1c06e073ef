// Shared by the ad-network stand-ins (stubs/com, stubs/jp, stubs/net), no SDK of its own: the placeholder
// view they show (the network's name on its colour) and the placeholder dialog an interstitial opens.
package adnetwork;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

public class Placeholder {
	public static TextView view(Context context, String name, int color) {
		TextView placeholder = new TextView(context);
		placeholder.setText(name);
		placeholder.setBackgroundColor(color);
		return placeholder;
	}

	/** Puts a placeholder in place of the layout's views. */
	public static TextView show(ViewGroup layout, String name, int color) {
		TextView placeholder = view(layout.getContext(), name, color);
		layout.removeAllViews();
		layout.addView(placeholder);
		return placeholder;
	}

	/** Shows the placeholder in a dialog; onClosed (if any) runs when it is dismissed. */
	public static Dialog dialog(TextView placeholder, final Runnable onClosed) {
		Dialog dialog = new Dialog(placeholder.getContext());
		dialog.setContentView(placeholder);
		if (onClosed != null) {
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface d) { onClosed.run(); }
			});
		}
		dialog.show();
		return dialog;
	}
}
