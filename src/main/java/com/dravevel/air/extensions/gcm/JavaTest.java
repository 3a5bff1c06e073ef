/*
 * Holds a test Activity and standalone helpers for the settings and notification code. onCreate
 * replaces the stored settings with a placeholder GcmSetting row, getBitmapFromURL downloads and
 * decodes an image, and initialParametersFromSDCard logs the values of a marker-formatted text
 * file. Its two parsing helpers match GcmExtension's but let exceptions propagate.
 */
package com.dravevel.air.extensions.gcm;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.dravevel.air.extensions.gcm.DatabaseStore.DatabaseHandler;
import com.dravevel.air.extensions.gcm.DatabaseStore.GcmSetting;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class JavaTest extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// These placeholder strings are not numeric, so a later loadSettings would throw
		// NumberFormatException at its first Integer.parseInt.
		GcmSetting x = new GcmSetting();
		x.LAYOUT_ID 	= "hjvj";
		x.IMAGE_ID 		= "";
		x.TITLE_ID		= "";
		x.TEXT_ID		= "";
		x.SENDER_ID		= "";
		x.REG_ID		= "";
		x.SOUND_LIST	= "";
		x.VIBRATION		= "";
		x.ICON_LIST		= "";
		x.ICON_COUNT_LIST = "";
		x.SHOW_NOTIFICATION_WHEN_APP_RUNNING = "";	
		
		DatabaseHandler db = new DatabaseHandler(this);
		Log.d("", "database builded");
		db.deleteGcmSetting(); 
		db.addGcmSetting(x);
		Log.d("", "gcm object addded to db");
		db.close();
	}
	
	public static Bitmap getBitmapFromURL(String src)
	{
		try
		{
			URL url = new URL(src);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			try {
				connection.setDoInput(true);
				connection.connect();
				InputStream input = connection.getInputStream();
				// Nested finally blocks close the stream before disconnecting. decodeStream
				// returns null for data it cannot decode, and any IOException, including a
				// malformed URL, also yields null.
				try {
					return BitmapFactory.decodeStream(input);
				} finally {
					input.close();
				}
			} finally {
				connection.disconnect();
			}
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			Log.d("", "enter in null");
			return null;
		}
	}
	
	public static void initialParametersFromSDCard (String path, String fileName)	
	{
			FileInputStream fi;
			try {
				// Reads gcmTestFile.txt from the gcmTest folder on external storage. A missing
				// file only prints the stack trace.
				fi = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/gcmTest/" + "gcmTestFile.txt");
			
				DataInputStream in = new DataInputStream(fi); 
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String temp;
				
				try {
					// Expected layout: two single values, a skipped line, a list, a boolean, a
					// skipped line, a list, another skipped line, a list, and a final boolean.
					temp = br.readLine();
					Log.d("", getSingleSavedData(temp));
					
					temp = br.readLine();
					Log.d("", getSingleSavedData(temp));
					
					br.readLine();
					
					// list entries end with ",/,"
					temp = br.readLine();
					// The loop exits on the first line without ,/, and that line is then
					// overwritten, so each list consumes one terminator line. Reaching end of file
					// inside a list makes temp null and throws NullPointerException, though the
					// finally still closes the reader.
					while (temp.endsWith(",/,"))
					{
						Log.d("", temp);
						temp = br.readLine();
					} 
					
					temp = null;
					temp = br.readLine();
					// new Boolean is true only for text equal to true, ignoring case.
					Log.d("", new Boolean(getSingleSavedData(temp)) + "");
					
					br.readLine();
					temp = br.readLine();
					while (temp.endsWith(",/,"))
					{
						Log.d("", temp);
						temp = br.readLine();
					} 
					
					temp = null;
					br.readLine();
					temp = br.readLine();
					while (temp.endsWith(",/,"))
					{
						Log.d("", temp);
						temp = br.readLine();
					} 
					
					temp = null;
					temp = br.readLine();
					Log.d("", new Boolean(getSingleSavedData(temp)) + "");
					
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						br.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}	
	}
	
	/**
	 * Unlike GcmExtension's version, missing markers throw StringIndexOutOfBoundsException here
	 * instead of returning n/a.
	 */
	public static String getSingleSavedData(String defaultString)
	{
			int firstIndex = defaultString.indexOf(":<<");
			int lastIndex = defaultString.lastIndexOf(">>;");		
			return defaultString.substring(firstIndex+3, lastIndex);		
	}
	
	public static String getMultiSavedData(String defaultString)
	{
			int lastIndex = defaultString.lastIndexOf(",/,");		
			return defaultString.substring(0, lastIndex);		
	}
}
