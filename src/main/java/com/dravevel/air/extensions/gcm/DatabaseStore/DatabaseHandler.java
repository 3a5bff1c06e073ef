/*
 * Stores notification settings in one SQLite table: an id column plus eleven TEXT columns that
 * mirror the public fields of GcmSetting. SQLiteOpenHelper opens the file, calling onCreate on
 * first use and onUpgrade when DATABASE_VERSION rises. Writers copy each GcmSetting field into
 * ContentValues keyed by column name. Readers copy cursor columns back by position, so the column
 * order in onCreate, the query projection and the getString indices must stay in step. Every
 * method gets the database from the helper, and addGcmSetting and deleteGcmSetting close it before
 * returning.
 */
package com.dravevel.air.extensions.gcm.DatabaseStore;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravevel.air.extensions.gcm.GcmExtension;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
	
	/**
	 * Raising this makes the helper call onUpgrade, which drops the table and so discards every
	 * stored setting.
	 */
	private static final int DATABASE_VERSION = 1;   // Database Version
 
	public static final String DATABASE_NAME = "gcmInfo"; // Database Name
    
    private static final String TABLE_GCMSETTING = "GcmSetting";   // Gcm settings table name
    
    //Column names for gcm Setting

    private static final String KEY_ID = "id";
    private static final String LAYOUT_ID = "LAYOUT_ID";
    private static final String IMAGE_ID = "IMAGE_ID";
    private static final String TITLE_ID = "TITLE_ID";
    private static final String TEXT_ID = "TEXT_ID";
    private static final String SENDER_ID = "SENDER_ID";
    private static final String REG_ID = "REG_ID";
    private static final String SOUND_LIST = "SOUND_LIST";
    private static final String VIBRATION = "VIBRATION";
    private static final String ICON_LIST = "ICON_LIST";
    private static final String ICON_COUNT_LIST = "ICON_COUNT_LIST";
    private static final String SHOW_NOTIFICATION_WHEN_APP_RUNNING = "SHOW_NOTIFICATION_WHEN_APP_RUNNING";
     
    public DatabaseHandler(Context context) {
        // The database name is DEFAULT_STORE_PATH joined directly to "gcmInfo", so the file sits
        // at that combined path; nothing here adds a separator between the two.
        super(context, GcmExtension.DEFAULT_STORE_PATH+DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // KEY_ID is declared INTEGER PRIMARY KEY, so it aliases SQLite's rowid: numeric text such
        // as "7" is stored as the integer 7, and a null id gets the next free rowid.
        String CREATE_GCM_TABLE = "CREATE TABLE " + TABLE_GCMSETTING + "("
                + KEY_ID + " INTEGER PRIMARY KEY," 
                + LAYOUT_ID + " TEXT," 
                + IMAGE_ID + " TEXT,"
                + TITLE_ID + " TEXT,"
                + TEXT_ID + " TEXT,"
                + SENDER_ID + " TEXT,"
                + REG_ID + " TEXT,"
                + SOUND_LIST + " TEXT,"
                + VIBRATION + " TEXT,"
                + ICON_LIST + " TEXT,"
                + ICON_COUNT_LIST + " TEXT,"
                + SHOW_NOTIFICATION_WHEN_APP_RUNNING + " TEXT"+")";
        db.execSQL(CREATE_GCM_TABLE);
    }
    
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GCMSETTING);
 
        // Create tables again
        onCreate(db);
    }
 
    // Adding new gcm setting
    public void addGcmSetting(GcmSetting gcm) {
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        // Every field, including KEY_ID, is written. If that id already exists, the primary key
        // rejects the row and insert reports -1 instead of throwing, so the stored row is left as
        // it was.
        values.put(KEY_ID,gcm.KEY_ID); // KEY_ID
        values.put(LAYOUT_ID, gcm.LAYOUT_ID); // LAYOUT_ID
        values.put(IMAGE_ID, gcm.IMAGE_ID); // IMAGE_ID
        values.put(TITLE_ID, gcm.TITLE_ID); // TITLE_ID
        values.put(TEXT_ID, gcm.TEXT_ID); // TEXT_ID
        values.put(SENDER_ID, gcm.SENDER_ID);
        values.put(REG_ID, gcm.REG_ID);
        values.put(SOUND_LIST, gcm.SOUND_LIST);
        values.put(VIBRATION, gcm.VIBRATION);
        values.put(ICON_LIST, gcm.ICON_LIST);
        values.put(ICON_COUNT_LIST, gcm.ICON_COUNT_LIST);
        values.put(SHOW_NOTIFICATION_WHEN_APP_RUNNING, gcm.SHOW_NOTIFICATION_WHEN_APP_RUNNING);
        
        // Inserting Row
        db.insert(TABLE_GCMSETTING, null, values);
        // Closing here means the next call reopens the database through the helper.
        db.close(); // Closing database connection
    }
     
    // Getting single gcm setting
    GcmSetting getGcmSetting(int id) {
    	
        SQLiteDatabase db = this.getReadableDatabase();
         
        // The projection lists columns in table order, so positions 0 to 11 read below line up
        // with KEY_ID through SHOW_NOTIFICATION_WHEN_APP_RUNNING.
        Cursor cursor = db.query(TABLE_GCMSETTING, new String[] { KEY_ID, LAYOUT_ID, IMAGE_ID, TITLE_ID, TEXT_ID,SENDER_ID,REG_ID,SOUND_LIST,VIBRATION,ICON_LIST,ICON_COUNT_LIST,SHOW_NOTIFICATION_WHEN_APP_RUNNING}, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        
        // Values are read from the first matching row, so a row with this id must already exist
        // for the reads below to succeed.
        if (cursor != null) cursor.moveToFirst();
         
        GcmSetting gcm = new GcmSetting();
        
        gcm.KEY_ID = cursor.getString(0);
        gcm.LAYOUT_ID = cursor.getString(1);
        gcm.IMAGE_ID = cursor.getString(2);
        gcm.TITLE_ID = cursor.getString(3);
        gcm.TEXT_ID = cursor.getString(4);
        gcm.SENDER_ID = cursor.getString(5);
        gcm.REG_ID = cursor.getString(6);
        gcm.SOUND_LIST = cursor.getString(7);
        gcm.VIBRATION = cursor.getString(8);
        gcm.ICON_LIST = cursor.getString(9);
        gcm.ICON_COUNT_LIST = cursor.getString(10);
        gcm.SHOW_NOTIFICATION_WHEN_APP_RUNNING = cursor.getString(11);
        cursor.close();
        
        return gcm;
    }
     
    // Getting all gcm settings
    public List<GcmSetting> getAllGcmSettings() {
    	
        List<GcmSetting> gcmList = new ArrayList<GcmSetting>();
        
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_GCMSETTING;
 
        SQLiteDatabase db = this.getWritableDatabase();
        
        // SELECT * returns columns in the order onCreate declared them, and the getString
        // positions below depend on that order; a new column has to go after
        // SHOW_NOTIFICATION_WHEN_APP_RUNNING.
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            // On an empty table moveToFirst is false, the loop never runs and an empty list is
            // returned.
            do {
                GcmSetting gcm = new GcmSetting();
                gcm.KEY_ID = cursor.getString(0);
                gcm.LAYOUT_ID = cursor.getString(1);
                gcm.IMAGE_ID = cursor.getString(2);
                gcm.TITLE_ID = cursor.getString(3);
                gcm.TEXT_ID = cursor.getString(4);
                gcm.SENDER_ID = cursor.getString(5);
                gcm.REG_ID = cursor.getString(6);
                gcm.SOUND_LIST = cursor.getString(7);
                gcm.VIBRATION = cursor.getString(8);
                gcm.ICON_LIST = cursor.getString(9);
                gcm.ICON_COUNT_LIST = cursor.getString(10);
                gcm.SHOW_NOTIFICATION_WHEN_APP_RUNNING = cursor.getString(11);
                
                // Adding gcm setting to list
                gcmList.add(gcm);
            } while (cursor.moveToNext());
        }
 
        cursor.close();
        // return gcm setting list
        return gcmList;
    }
    
    // Updating single gcm setting
    public int updateGcmSetting(GcmSetting gcm) {
    	
        // Returns the number of rows changed, which is 0 when no row has this KEY_ID. A null
        // KEY_ID becomes the string "null" in the where argument and matches nothing.
        SQLiteDatabase db = this.getWritableDatabase();
 
        ContentValues values = new ContentValues();
        // KEY_ID is rewritten with its own value, so the row keeps its id; the where clause
        // matches on that same id.
        values.put(KEY_ID,gcm.KEY_ID);
        values.put(LAYOUT_ID, gcm.LAYOUT_ID); // LAYOUT_ID
        values.put(IMAGE_ID, gcm.IMAGE_ID); // IMAGE_ID
        values.put(TITLE_ID, gcm.TITLE_ID); // TITLE_ID
        values.put(TEXT_ID, gcm.TEXT_ID); // TEXT_ID
        values.put(SENDER_ID, gcm.SENDER_ID);
        values.put(REG_ID, gcm.REG_ID);
        values.put(SOUND_LIST, gcm.SOUND_LIST);
        values.put(VIBRATION, gcm.VIBRATION);
        values.put(ICON_LIST, gcm.ICON_LIST);
        values.put(ICON_COUNT_LIST, gcm.ICON_COUNT_LIST);
        values.put(SHOW_NOTIFICATION_WHEN_APP_RUNNING, gcm.SHOW_NOTIFICATION_WHEN_APP_RUNNING);
        
        // updating row
        return db.update(TABLE_GCMSETTING, values, KEY_ID + " = ?",new String[] { String.valueOf(gcm.KEY_ID) });
    }
 
    // Deleting all gcm settings
    public void deleteGcmSetting() {
    	
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause and null arguments remove every row, not a single setting; the table
        // itself remains.
        db.delete(TABLE_GCMSETTING, null, null);
        db.close();
        
    }
    public int getGcmSettingsCount() {
    	
        // The count comes from fetching every row and asking the cursor for its size; an empty
        // table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_GCMSETTING;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
         
        return count;
    }
}
