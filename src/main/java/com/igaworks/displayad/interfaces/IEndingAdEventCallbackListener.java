package com.igaworks.displayad.interfaces;

/**
 * Buttons of the ending (exit) dialog: true for the finish button, false for cancel.
 * With a listener set, the SDK leaves finishing the activity to the app.
 */
public interface IEndingAdEventCallbackListener {

	public void OnBtnClickListener(boolean isFinish);
}
