/*
 * Builds a device identifier encrypted with AESGetPuid. It uses the telephony device id when one
 * is available and otherwise falls back to the Wi-Fi MAC address. Each shown failure path returns
 * an empty string instead of throwing, including a missing service, a null id, a security error or
 * an encryption error.
 */
package com.igaworks.displayad.common;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.igaworks.core.AESGetPuid;

public class DisplayAdConfigHelper {
	
	private static DisplayAdLog dalog = new DisplayAdLog();
	
	/**
     * Open SDK PUID 생성
     *
     * @param context -- activity context
     * @return AES 암호화된 PUID
     */
    public static String getAESPuid(Context context) {
        
        TelephonyManager telManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        
        try{
            // getDeviceId can throw a SecurityException when the app lacks the phone-state
            // permission; the outer catch turns that into an empty string.
            if (telManager == null || telManager.getDeviceId() == null){
                String AES_Puid = getAnotherPUID(context);
                
                if(AES_Puid == null){
                    return "";
                }else{
                    return AES_Puid;
                }
            }else{
                try {
                    // Calls getDeviceId a second time; an encryption failure is logged and gives
                    // an empty string.
                    return AESGetPuid.encrypt(telManager.getDeviceId());
                } catch (Exception e) {
                    dalog.logging("[DA]", "Get AES Puid Error", DisplayAdLog.I, false);			
                    e.printStackTrace();
                    return "";
                }
                
            }
        }catch(Exception e){
            return "";
        }
        
    }
    
    /**
     * wifi 모듈의 Mac Address로 PUID생성(getDeviceId()가 null일 경우)
     * 
     * @param context - activity's context
     * @return AES 암호화된 PUID
     */
    public static String getAnotherPUID(Context context){
        try {
            WifiManager wifiMan = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager causes a NullPointerException here, which the catch below turns
            // into an empty string.
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            
            if (wifiInfo == null)
                return "";
            
            if (wifiInfo.getMacAddress() == null)
                return "";
            
            // Reads the MAC address again after the null check and returns it encrypted.
            return AESGetPuid.encrypt(wifiInfo.getMacAddress());
        } catch (Exception e) {
            dalog.logging("[DA]", "Get AES Puid Error", DisplayAdLog.I, false);			
            e.printStackTrace();
            return "";
        }
        
    }

}
