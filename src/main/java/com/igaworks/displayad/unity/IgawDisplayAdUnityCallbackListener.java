package com.igaworks.displayad.unity;

/**
 * Ad events handed to the Unity side by the display-ad bridges.
 */
public interface IgawDisplayAdUnityCallbackListener {

	public void AdLoadSuccess();

	public void AdLoadFailed(int errorCode, String errorMessage);

	public void AdClose();
}
