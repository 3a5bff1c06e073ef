/*
 * Holds one settings row as plain strings; each public field carries the DatabaseHandler column of
 * the same name.
 */
package com.dravevel.air.extensions.gcm.DatabaseStore;

public class GcmSetting {
	
	public String KEY_ID; 
	public String LAYOUT_ID; 
	public String IMAGE_ID; 
	public String TITLE_ID; 
	public String TEXT_ID; 
	public String SENDER_ID;
	public String REG_ID;
	public String SOUND_LIST;
	public String VIBRATION;
	public String ICON_LIST;
	public String ICON_COUNT_LIST;
	public String SHOW_NOTIFICATION_WHEN_APP_RUNNING;
}
