/*
 * Bridges an Android GCM push integration with an AIR ActionScript runtime through process-wide
 * static state. createContext stores the single GcmContext in AS3_CONTEXT, and the registration
 * callbacks, onMessage and the AS3to converters all dispatch their status events through it, so it
 * must be set before any of them runs. Push messages are flattened into pipe-separated strings for
 * ActionScript. FREObject values are converted to Java strings, integers, booleans and lists, and
 * conversion failures are reported as onGcmError events rather than thrown. saveSettings stores
 * the static configuration and resource ids as one database row, and loadSettings reads that row
 * back into the same static fields.
 */
package com.dravevel.air.extensions.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.dravevel.air.extensions.gcm.DatabaseStore.DatabaseHandler;
import com.dravevel.air.extensions.gcm.DatabaseStore.GcmSetting;
import com.dravevel.air.extensions.gcm.Utils.ConstantsTypes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GcmExtension implements FREExtension
{
	/**
	 * Event codes passed as the code argument of dispatchStatusEventAsync.
	 */
	public static final String ERROR				= "onGcmError";
	public static final String MESSAGE				= "onMessage";
	public static final String REGISTERED			= "onRegistered";
	public static final String UNREGISTERED			= "onUnregistered";
	public static final String RECOVERABLE_ERROR	= "onRecoverableError";
	public static final String REGISTRATION_ERROR	= "onRegistrationError";
	public static String DEFAULT_STORE_PATH			= "/sdcard/";
	public static final String FILE_SAVED_MESSAGE	= "onSaved";
	public static final String FILE_FAILED_MESSAGE	= "onSaveError";
	
	/**
	 * These settings are written to the database by saveSettings and restored by
	 * loadSettings, which needs only a plain Context.
	 */
	public static Context 		BROADCAST_CONTEXT;
	/**
	 * Shared by all dispatching helpers. Each createContext call replaces it and dispose sets it
	 * to null, after which no status event can be sent.
	 */
	public static FREContext 	AS3_CONTEXT;
	public static String 		SENDER_ID;
	public static String 		REG_ID;
	/**
	 * Sound file names that GetSoundUri resolves against the app's external Android/data folder,
	 * where index 0 is the fallback for an out-of-range index.
	 */
	public static ArrayList<String> SOUND_LIST;
	public static Boolean		VIBRATION;
	public static ArrayList<String> ICON_LIST;
	public static ArrayList<String> ICON_COUNT_LIST;
	public static Boolean		SHOW_NOTIFICATION_WHEN_APP_RUNNING;
	
	public static Boolean   isAppRunning 			= false;
		
	/**
	 * Resource ids restored by loadSettings from their stored strings. saveSettings does not read
	 * these fields but looks the ids up again through AS3_CONTEXT.
	 */
	public static int LAYOUT_ID;
	public static int IMAGE_ID;
	public static int TITLE_ID;
	public static int TEXT_ID;
		
	@Override
	public FREContext createContext(String contextType)
	{
		// Each call replaces the shared context, so the static callbacks target the most recently
		// created context.
		AS3_CONTEXT = new GcmContext();
		return AS3_CONTEXT;
	}

	@Override
	public void initialize()
	{
	}

	@Override
	public void dispose()
	{
		// Requires a prior createContext, otherwise AS3_CONTEXT is null here.
		AS3_CONTEXT.dispose();
		AS3_CONTEXT = null;
	}
	
	/**
	 * Each of the four registration callbacks forwards its string as the level of a status event
	 * whose code names the callback, for example onRegistered carrying the new registration id.
	 */
	public static void onRegistered(Context context, String regId)
	{		
		AS3_CONTEXT.dispatchStatusEventAsync(REGISTERED, regId);
	}
	
	public static void onUnregistered(Context context, String lastRegId)
	{
		AS3_CONTEXT.dispatchStatusEventAsync(UNREGISTERED, lastRegId);
	}
	
	public static void onRecoverableError(Context context, String errorId)
	{
		AS3_CONTEXT.dispatchStatusEventAsync(RECOVERABLE_ERROR, errorId);
	}
	
	public static void onError(Context context, String errorId)
	{
		AS3_CONTEXT.dispatchStatusEventAsync(REGISTRATION_ERROR, errorId);
	}
	
	/**
	 * Flattens the intent extras into eight pipe-separated fields,
	 * id|count|title|msg|type|info|imageUrl|linkUrl, writing -1 where a message type has no such
	 * field. An absent extra becomes the text null through String.valueOf.
	 */
	public static void onMessage(Intent intent, String type)
	{
		String msg = "";
		if (type.equals(ConstantsTypes.SimpleNotification))
		{
			// Example: id 7, count 2, title Hi, msg Yo, type t and info i give
			// 7|2|Hi|Yo|t|i|-1|-1.
			msg = String.valueOf(intent.getStringExtra("id"))+"|"+String.valueOf(intent.getStringExtra("count"))+"|"+String.valueOf(intent.getStringExtra("title"))+"|"+String.valueOf(intent.getStringExtra("msg"))+"|"+String.valueOf(intent.getStringExtra("type"))+"|"+String.valueOf(intent.getStringExtra("info"))+"|"+"-1"+"|"+"-1";
		}
		if (type.equals(ConstantsTypes.SimpleDialog))
		{
			msg = String.valueOf(intent.getStringExtra("id"))+"|"+"-1"+"|"+String.valueOf(intent.getStringExtra("title"))+"|"+String.valueOf(intent.getStringExtra("msg"))+"|"+String.valueOf(intent.getStringExtra("type"))+"|"+String.valueOf(intent.getStringExtra("info"))+"|"+"-1"+"|"+"-1";
		}
		if (type.equals(ConstantsTypes.BitmapNotification))
		{			
			msg = String.valueOf(intent.getStringExtra("id"))+"|"+"-1"+"|"+String.valueOf(intent.getStringExtra("title"))+"|"+String.valueOf(intent.getStringExtra("msg"))+"|"+String.valueOf(intent.getStringExtra("type"))+"|"+String.valueOf(intent.getStringExtra("info"))+"|"+String.valueOf(intent.getStringExtra("imageUrl"))+"|"+"-1";
		}
		// Links carry no info field, so slot six is -1, while slots seven and eight hold the image
		// and link urls.
		if (type.equals(ConstantsTypes.SimpleLink))
		{			
			msg = String.valueOf(intent.getStringExtra("id"))+"|"+"-1"+"|"+String.valueOf(intent.getStringExtra("title"))+"|"+String.valueOf(intent.getStringExtra("msg"))+"|"+String.valueOf(intent.getStringExtra("type"))+"|"+"-1"+"|"+String.valueOf(intent.getStringExtra("imageUrl"))+"|"+String.valueOf(intent.getStringExtra("linkUrl"));
		}
		
		
		// A type that matches none of the four constants still dispatches, with an empty message.
		AS3_CONTEXT.dispatchStatusEventAsync(MESSAGE, msg);
	}	
	
	/**
	 * return a fre object
	 * @param value String
	 * @return FREObject
	 */
	public static FREObject JavatoAS3String (String value)
	{
		// A FREWrongThreadException yields null instead of an error event.
		try
		{
			return FREObject.newObject(value);
		}
		catch (FREWrongThreadException e)
		{
			return null;
		}
	}
		
	/**
	 * convert a fre object to string
	 * @param value FREObject
	 * @return String
	 */
	public static String AS3toJavaString (final FREObject value) 
	{
		// Stays null when getAsString fails. Each failure is also reported as an onGcmError event
		// carrying the exception text.
		String msg = null;						
		try
		{
			msg = value.getAsString();
		}
		catch (IllegalStateException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FRETypeMismatchException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FREInvalidObjectException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FREWrongThreadException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}		
		return msg;
	}
	
	/**
	 * convert a fre object to integer
	 * @param value FREObject
	 * @return Integer
	 */
	public static Integer AS3toJavaInteger (final FREObject value)
	{
		// Null unless getAsInt succeeds, so a failed conversion returns null after the error
		// event. Unboxing that result directly would throw.
		Integer result = null;										
		try
		{
			result = value.getAsInt();
		}
		catch (IllegalStateException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FRETypeMismatchException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FREInvalidObjectException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FREWrongThreadException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}		
		return result;
	}
	
	/**
	 * convert a fre object to boolean
	 * @param value FREObject
	 * @return Boolean
	 */
	public static Boolean AS3toJavaBoolean (final FREObject value)
	{
		// Defaults to false, so a failed conversion looks like a real false except for its
		// onGcmError event.
		Boolean result = false;										
		try
		{
			result = value.getAsBool();
		}
		catch (IllegalStateException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FRETypeMismatchException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FREInvalidObjectException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FREWrongThreadException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}		
		return result;
	}
	
	/**
	 * convert a string fre array to string java array
	 * @param value FREObject
	 * @return ArrayList<String>
	 */
	public static ArrayList<String> AS3toJavaArray_type_String (final FREObject value)
    {	        	
		// The cast is outside the try, so a non-array value throws ClassCastException to the
		// caller instead of raising an error event.
		FREArray array = (FREArray) value;
		ArrayList<String> arr = new ArrayList<String>();		        		        		        		        
		try 
		{			
			String str;
			FREObject obj;			
			for (int i = 0; i < array.getLength(); i++)
			{								
				obj = array.getObjectAt(i);
				// A failed element conversion adds null and the loop continues. Only a getLength
				// or getObjectAt failure ends the loop early, and the elements gathered so far are
				// returned.
				str = AS3toJavaString(obj);
				
				arr.add(str);
			}
		}
		catch (FREInvalidObjectException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FREWrongThreadException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
				
		return arr;	        		
    }
	
	/**
	 * convert a int fre array to int java array
	 * @param value FREObject
	 * @return ArrayList<Integer>
	 */
	public static ArrayList<Integer> AS3toJavaArray_type_Integer (final FREObject value)
    {	        	
		// Same shape as the string version: bad elements become null entries, and an array access
		// failure returns the partial list.
		FREArray array = (FREArray) value;
		ArrayList<Integer> arr = new ArrayList<Integer>();		        		        		        		        
		try 
		{			
			Integer i;
			FREObject obj;			
			for (int j = 0; j < array.getLength(); j++)
			{								
				obj = array.getObjectAt(j);
				i = AS3toJavaInteger(obj);
				
				arr.add(i);
			}
		}
		catch (FREInvalidObjectException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
		catch (FREWrongThreadException e)
		{
			AS3_CONTEXT.dispatchStatusEventAsync(ERROR, e.toString());
		}
				
		return arr;	        		
    }
				
	/**
	 * Needs AS3_CONTEXT and all three lists to be non-null, since it reads resource ids through
	 * the context and calls size() on each list.
	 */
	public static void saveSettings (String path,String fileName)
	{
		Log.d("", "enter in write on sdcard");
		
		GcmSetting x = new GcmSetting();	
		Log.d("", "line 276");
		// Ids are stored as decimal strings, for example 42 becomes "42", which loadSettings
		// parses back with Integer.parseInt.
		x.LAYOUT_ID 	= AS3_CONTEXT.getResourceId ("layout.com_dravevel_gcm_main") + "";
		Log.d("", "line 281");
		x.IMAGE_ID		= AS3_CONTEXT.getResourceId("id.image") + "";
		Log.d("", "line 285");
		x.TITLE_ID		= AS3_CONTEXT.getResourceId ("id.title") + "";
		Log.d("", "line 289");
		x.TEXT_ID		= AS3_CONTEXT.getResourceId ("id.text") + "";
		Log.d("", "line 293");
		// Concatenation turns a null SENDER_ID or REG_ID into the text null, which loadSettings
		// then restores as that literal string.
		x.SENDER_ID		= SENDER_ID + "";
		Log.d("", "line 297");
		x.REG_ID		= REG_ID + "";
		Log.d("", "line 301");
		
		// x.SOUND_LIST
		JSONArray SOUND_LIST_JSON_ARRAY = new JSONArray();
		int soundListSize = SOUND_LIST.size();
		for (int i = 0; i < soundListSize ; i++ )
		{
		     SOUND_LIST_JSON_ARRAY.put(SOUND_LIST.get(i));
		}		
		x.SOUND_LIST	= SOUND_LIST_JSON_ARRAY.toString();
		Log.d("", "line 309");
		x.VIBRATION		= VIBRATION + "";
		Log.d("", "line 313");
		
		// x.ICON_LIST
		JSONArray ICON_LIST_JSON_ARRAY = new JSONArray();
		int iconListSize = ICON_LIST.size();
		for (int i = 0; i < iconListSize ; i++ )
		{
		     ICON_LIST_JSON_ARRAY.put(ICON_LIST.get(i));
		}		
		x.ICON_LIST	= ICON_LIST_JSON_ARRAY.toString();
		Log.d("", "line 321");
		
		//x.ICON_COUNT_LIST
		JSONArray ICON_COUNT_LIST_JSON_ARRAY = new JSONArray();
		int iconCountListSize = ICON_COUNT_LIST.size();
		for (int i = 0; i < iconCountListSize ; i++ )
		{
			ICON_COUNT_LIST_JSON_ARRAY.put(ICON_COUNT_LIST.get(i));
		}		
		x.ICON_COUNT_LIST = ICON_COUNT_LIST_JSON_ARRAY.toString();
		Log.d("", "line 329");
		x.SHOW_NOTIFICATION_WHEN_APP_RUNNING = SHOW_NOTIFICATION_WHEN_APP_RUNNING + "";	
		
		Log.d("", "going to set db ");
		DatabaseHandler db = new DatabaseHandler(AS3_CONTEXT.getActivity());
		Log.d("", "database builded");
		// The previous settings are deleted before the new row is added, and the handler is closed
		// after both calls.
		db.deleteGcmSetting(); 
		db.addGcmSetting(x);
		Log.d("", "gcm object addded to db");
		db.close();
		Log.d("", "databse closed");	
	}
	
	/**
	 * Restores every saved field from the last element returned by getAllGcmSettings. The finally
	 * closes the handler even when parsing throws, and an empty table leaves all fields untouched.
	 */
	public static void loadSettings (String path, String fileName, Context context)	
	{
			Log.d("", "enter in initial method");
			DatabaseHandler db = new DatabaseHandler(context);
			try
			{
			Log.d("", "db created");
			List<GcmSetting> gcmSettings = db.getAllGcmSettings();
			Log.d("", "gcmSetting Set");
			
			if (gcmSettings.size() > 0)
			{
				Log.d("", "gcm size > 0 ");
				GcmSetting x = gcmSettings.get(gcmSettings.size() - 1);
				
				// Integer.parseInt throws NumberFormatException for a non-numeric stored id. That
				// exception leaves this method after the finally closes the database, and any
				// fields already assigned keep their new values.
				LAYOUT_ID 	= Integer.parseInt(x.LAYOUT_ID);
				IMAGE_ID 	= Integer.parseInt(x.IMAGE_ID);
				TITLE_ID	= Integer.parseInt(x.TITLE_ID);
				TEXT_ID		= Integer.parseInt(x.TEXT_ID);
				SENDER_ID	= x.SENDER_ID;
				REG_ID		= x.REG_ID;
				
				//SOUND_LIST
				
				try
				{
					// Each list is recreated before parsing, so malformed JSON leaves it empty
					// rather than holding old entries. The exception is swallowed.
					SOUND_LIST = new ArrayList<String>(5);
					JSONArray jsonArraySound = new JSONArray(x.SOUND_LIST);
					if (jsonArraySound != null)
					{
						int len = jsonArraySound.length();
						for ( int i = 0;i < len;i++ )
						{
							SOUND_LIST.add(jsonArraySound.get(i).toString());
						}
					}
				}
				catch (Exception e) {}
				// Boolean.valueOf returns true only for text equal to true, ignoring case, so a
				// stored null or empty value restores false.
				VIBRATION	= Boolean.valueOf(x.VIBRATION);
				
				//ICON_LIST
				try
				{
					ICON_LIST = new ArrayList<String>(5);
					JSONArray jsonArrayIcon = new JSONArray(x.ICON_LIST);
					if (jsonArrayIcon != null)
					{
						int len = jsonArrayIcon.length();
						for ( int i = 0;i < len;i++ )
						{
							ICON_LIST.add(jsonArrayIcon.get(i).toString());
						}
					}
				}
				catch (Exception e) {}
					
				// ICON_COUNT_LIST
				try
				{
					ICON_COUNT_LIST = new ArrayList<String>(5);
					JSONArray jsonArrayIconCount = new JSONArray(x.ICON_COUNT_LIST);
					if (jsonArrayIconCount != null)
					{
						int len = jsonArrayIconCount.length();
						for ( int i = 0;i < len;i++ )
						{
							ICON_COUNT_LIST.add(jsonArrayIconCount.get(i).toString());
						}
					}
				}
				catch (Exception e) {}
				SHOW_NOTIFICATION_WHEN_APP_RUNNING	= Boolean.valueOf(x.SHOW_NOTIFICATION_WHEN_APP_RUNNING);		
				
				Log.d("", "parameters set");
			}
			else
			{
				Log.d("", "NO GCM SETTING EXIST");
			}
			}
			finally
			{
				db.close();
			}
	}
	
	public static boolean isFileExist(String path, String fileName)
	{   
		File file = new File(path, fileName);
		if (file.exists())
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the text between the first :<< and the last >>;. For example, name:<<abc>>; gives
	 * substring(7, 10), which is abc. Missing markers or a null input throw, and the method
	 * returns n/a.
	 */
	public static String getSingleSavedData(String defaultString)
	{
		try
		{
			int firstIndex = defaultString.indexOf(":<<");
			int lastIndex = defaultString.lastIndexOf(">>;");		
			return defaultString.substring(firstIndex+3, lastIndex);
		}
		catch (Exception e) 
		{
			return "n/a";
		}
	}
	
	/**
	 * Drops everything from the last ,/, onward, so a,b,/, gives a,b. Without the marker,
	 * lastIndexOf returns -1, substring throws, and the method returns n/a.
	 */
	public static String getMultiSavedData(String defaultString)
	{
		try
		{
			int lastIndex = defaultString.lastIndexOf(",/,");		
			return defaultString.substring(0, lastIndex);		
		}
		catch (Exception e) 
		{
			return "n/a";
		}
	}
}
