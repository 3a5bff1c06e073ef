/*
 * Reads a value stored on external storage and builds an encrypted random number whose range
 * depends on the SDK version. The reader checks one file name under three fixed directories,
 * prefers newer files and returns the text after the build.sign= marker. The generator sums the
 * version numbers and keeps the last digit. It then draws a number whose hundred-thousands digit
 * equals that digit when the flag is true and differs from it when false, and encrypts its decimal
 * text.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.os.Environment;

import com.igaworks.core.AESGetPuid;
import com.igaworks.core.DeviceIDManger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class APSignatureManager {
	
	private final static String SIG1 = "/Android/data/";
	private final static String SIG2 = "/System/data/";
	private final static String SIG3 = "/data/build/";
	private final static String AKEY = "build.sign=";
	private final static int MIN_RANGE = 100000;
	private final static int MAX_RANGE = 999999;
	
	public static List<String> getPathList() {
		List<String> path = new ArrayList<String>();
		path.add(SIG1);
		path.add(SIG2);
		path.add(SIG3);
		
		return path;
	}
	
	private static String getFD(Context context, String appKey) {
		return "com." + DeviceIDManger.getMd5Value(appKey);
	}

	private static String getFL(Context context, String hashKey) {
		return DeviceIDManger.getMd5Value(hashKey + ".dat");
	}
	
	/**
	 * 마지막 키를 저장하기 위해 생성한 파일에 키가 저장된 줄을 파싱하여 리턴 값에 저장한다.
	 */
	public static String getOldStoredSgn(Context context, String appKey, String hashKey) {
		try {
			// Path is root + directory + "com." + MD5 of appKey + "/" + MD5 of hashKey plus
			// ".dat"; the result is "" when no file or marker line is found and null if reading
			// throws.
			String root = Environment.getExternalStorageDirectory().getAbsolutePath();
			String fdName = getFD(context, appKey);
			String flName = getFL(context, hashKey);
			
			String result = "";
			Long newestModifiedTime = 0L;
			for (String item : getPathList()) {
				File myFile = new File(root + item + fdName +  "/" + flName);
				
				if (myFile.exists()) {
					// A file is read only if it is newer than every file read before it in list
					// order; a newer file without a marker line keeps the earlier result.
					if ( (newestModifiedTime == 0) || (newestModifiedTime < myFile.lastModified()) ) {
						newestModifiedTime = myFile.lastModified();
					} else {
						continue;
					}
				} else {
					continue;
				}
				
				FileInputStream fIn = new FileInputStream(myFile);
				BufferedReader myReader = new BufferedReader( new InputStreamReader(fIn) );
				try {
				String aDataRow = "";
				while ((aDataRow = myReader.readLine()) != null) {
					
					String key = null;
					if (aDataRow.contains(AKEY)) {
						key = AKEY;
					} else {
						continue;
					}
					
					String cVal = null;
					try {
						// Each marker line has all its marker text removed and, if anything is
						// left, becomes the result, so the last such line wins: "build.sign=abc"
						// yields "abc".
						cVal = aDataRow.replace(key, "");

						if ( (cVal != null) && (cVal.length() > 0) ) {
							result = cVal;
						}
					} catch ( Exception innerE ) { }
				}
				} finally {
					fIn.close();
					myReader.close();
				}
			}
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	
	public static String getSignature(boolean sigResult){
		String signature = "";
		String sdk_version = APUpdateLog.SDK_VERSION.replace("a", "");
		Random random = new Random();
		int version = 0;
		// Sums the parts after every "a" is removed: "4.2.1" gives 7. A part that isn't a number
		// makes parseInt throw outside the try, so the exception reaches the caller.
		String[] tempVersion = sdk_version.split("\\.");
		for(int i=0;i<tempVersion.length;i++) {
			version += Integer.parseInt(tempVersion[i]);
		}
		version = version%10;
		int result = 1;
		
		
		try {
			if (sigResult) {
				//MIN_RANGE*version <= value <= MIN_RANGE*version + 99999
				result = random.nextInt(MIN_RANGE)+(MIN_RANGE*version);
				// For version 7 the draw is 700000 to 799999; for version 0 it is 0 to 99999, with
				// 0 raised to 1.
				if (result==0) {
					result = 1;
				}
			} else {
				if (version == 0) {
					//100000 <= value <= 999998
					result = random.nextInt(MAX_RANGE-MIN_RANGE*(version+1))+(MIN_RANGE*(version+1));
				} else if (version == 9) {
					//1 <= value <= 899999
					result = random.nextInt(MIN_RANGE*version);
					if (result==0) {
						result=1;
					}
				} else {
					
					// Picks, with equal chance, 1 to version×100000−1 or the range above the
					// version's block; for version 7 the upper range is 800000 to 999998.
					int rnd = random.nextInt(2);
					if (rnd < 1) {
						result = random.nextInt(MIN_RANGE*version);
						if (result==0) {
							result=1;
						}
					} else {
						result = random.nextInt(MAX_RANGE-(MIN_RANGE*(version+1)))+(MIN_RANGE*(version+1));
					}
				}
			}
		} catch (Exception e) {
			if (!sigResult) {
				result = -1;
			}
		}
		
		try {
			signature = AESGetPuid.encrypt("" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return signature;
	}

}
