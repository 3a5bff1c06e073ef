/*
 * Static helpers that read device and network details through Android system services and turn
 * them into strings, ints or flags. The identifier methods try the telephony device ID first and
 * fall back to the Wi-Fi MAC address, encrypting it with AESGetPuid or hashing it with MD5. Most
 * methods catch exceptions and return a fallback such as "", "unKnown", 0, null or a boolean,
 * sometimes logging through the shared aplog instance. GetDisplay, getPUID and getHmacParam have
 * no catch, so their exceptions reach the caller.
 */
package com.igaworks.adpopcorn.cores.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.igaworks.core.AESGetPuid;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class APConfigHelper
{
	private static APLog aplog = new APLog();

	public static Display GetDisplay(Context context)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay();
	}

	@Deprecated
	public static String getPUID(Context context)
	{			
		// With no device ID this falls back to getAnotherPUID, which returns an encrypted MAC or
		// ""; otherwise the device ID becomes a 32-character lowercase MD5 hex string.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// 전화 걸기에 대한 정보를 확인하기 위해서 사용한다.
		if (tm.getDeviceId() == null)
		{
			String md5Mac = getAnotherPUID(context);
			if (md5Mac == null)
				return "";
			else
				return md5Mac;
		}
		else
			return getMd5Value(tm.getDeviceId()); 

	}

	public static String getAESPuid(Context context)
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// tm is tested first so getDeviceId is never called on a missing service; both cases fall
		// back to the encrypted MAC address.
		if (tm == null || tm.getDeviceId() == null)			// If there is no IMEI, use the MAC address instead
		{
			String AES_Puid = getAnotherPUID(context);
			if (AES_Puid == null)
				return "";
			else
				return AES_Puid;
		}
		else
		{
			try
			{
                // A failure during encryption is caught below and becomes "", so callers get an
                // empty string instead of an exception.
                return AESGetPuid.encrypt(tm.getDeviceId());
			}
			catch (Exception e)
			{
				aplog.logging("[ADPOPCORN]", "Get AES Puid Error", APLog.E);
				e.printStackTrace();
				return "";
			}
		}
	}

	public static String getCustomNetworkInfo(Context context)
	{
		try
		{
			ConnectivityManager conMan;
			if (context == null)
			{
				return "unKnown";
			}
			else
			{
				conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			}

			if (conMan == null)
			{
				return "unKnown";
			}
			else
			{

				// Mobile is checked before Wi-Fi, so when both are connected or connecting the
				// result is "mobile"; the final fallback "unknown" differs in letter case from the
				// "unKnown" returned on null inputs or exceptions.
				NetworkInfo mobile = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				if (mobile != null && (mobile.getState() == NetworkInfo.State.CONNECTED || mobile.getState() == NetworkInfo.State.CONNECTING))
				{
					return "mobile";
				}
				else if (wifi != null && (wifi.getState() == NetworkInfo.State.CONNECTED || wifi.getState() == NetworkInfo.State.CONNECTING))
				{
					return "wifi";
				}
				else
				{
					return "unknown";
				}
			}
		}
		catch (Exception e)
		{
			aplog.logging("[ADPOPCORN]", "Get Custom Network Info Error", APLog.E);
			e.printStackTrace();
			return "unKnown";
		}

	}

	public static int getNonCustomNetworkInfo(Context context)
	{
		int currentNetwork = 0;
		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The TelephonyManager network type code is returned as-is; a failure also yields 0.
			currentNetwork = tm.getNetworkType();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			currentNetwork = 0;
		}

		return currentNetwork;
	}

	public static String getAnotherPUID(Context context)
	{
		try
		{
			WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			WifiInfo wifiInfo = wm.getConnectionInfo();
			if (wifiInfo == null)
			{
				return "";
			}
			else
			{
				// A null Wi-Fi info or MAC address gives "", so this method returns an empty
				// string rather than null on every failure path.
				if (wifiInfo.getMacAddress() == null)
					return "";
				else
					return AESGetPuid.encrypt(wifiInfo.getMacAddress());
			}
		}
		catch (Exception e)
		{
			aplog.logging("[ADPOPCORN]", "Get AES Puid Error", APLog.E);
			e.printStackTrace();
			return "";
		}
	}

	public static String getAndroidId(Context context)
	{
		String android_id = null;
		
		try
		{
			// If the lookup throws, null is returned.
			android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		catch (Exception e)
		{
			android_id = null;
			e.printStackTrace();
		}
		return android_id;
	}

	private static String getMd5Value(String input)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] messageDigest = md.digest(input.getBytes());
			// Signum 1 makes the digest positive, so toString(16) has no minus sign but drops
			// leading zeros; the loop pads to 32 digits, e.g. a digest starting with byte 0x0a
			// prints as 31 digits beginning "a" and gets one "0" prepended.
			BigInteger number = new BigInteger(1, messageDigest);
			String md5 = number.toString(16);

			while (md5.length() < 32)
			{
				md5 = "0" + md5;
			}

			return md5;
		}
		catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		// Reached only when MD5 is unavailable, so callers can receive null.
		return null;
	}

	public static String getHmacParam(String key, String src) throws Exception
	{
		// Key and source are turned into bytes with the default charset; the 16-byte HmacMD5
		// result becomes 32 lowercase hex characters.
		SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "HmacMD5");
		Mac mac = Mac.getInstance("HmacMD5");
		mac.init(secretKey);
		byte[] result = mac.doFinal(src.getBytes());

		return byteToString(result);
	}

	private static String byteToString(byte[] bytes)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++)
		{
			int d = bytes[i];
			// Negative bytes get 256 added to map them to 0..255, e.g. -1 becomes 255 and prints
			// "ff"; values below 16 get a leading "0", so 10 prints "0a" and every byte takes
			// exactly two digits.
			d += d < 0 ? 256 : 0;
			if (d < 16)
			{
				buffer.append("0");
			}
			buffer.append(Integer.toString(d, 16));
		}
		return buffer.toString();
	}

	public static boolean getNetworkState(Context ctx)
	{
		boolean isAvailabeNetwork = false;
		try
		{
			// NETWORK 상태 QUERY
			ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null)
			{
				NetworkInfo aNetwork = cm.getActiveNetworkInfo();
				// getActiveNetworkInfo returns null when no network is active; calling isConnected
				// on it then throws, and the general catch below reports no network.
				if (cm != null && aNetwork.isConnected())
					isAvailabeNetwork = true;
				else
					isAvailabeNetwork = false;
			}
		}
		catch (SecurityException p_ex)
		{
			// A SecurityException, such as one raised when the network-state permission is
			// missing, is reported as available, while any other exception reports unavailable.
			isAvailabeNetwork = true;
		}
		catch (Exception p_ex)
		{
			isAvailabeNetwork = false;
		}

		return isAvailabeNetwork;
	}
}
