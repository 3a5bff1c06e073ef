/*
 * Holds the four strings of the quit dialog (OK, Cancel, title and message) in Korean, Japanese,
 * simplified or traditional Chinese, or English, chosen from the device's default locale. One
 * instance is created lazily by getLanguageInstance and filled once in its constructor.
 * setMessageByLocale can be called again to refresh the strings after the locale changes.
 */
package com.igaworks.displayad.common;

import android.content.Context;

import java.util.Locale;

public class DisplayAdLanguage {
	public String okBtn;
	public String cancelBtn;
	public String finish_title;
	public String finish_message;
	
	
	private static DisplayAdLanguage singletonObject;
	
	private DisplayAdLanguage(Context cx) {	
		setMessageByLocale();		
	}
	
	/**
	 * The first call creates and caches the instance; later calls return it unchanged, whatever
	 * Context they pass.
	 */
	public static DisplayAdLanguage getLanguageInstance(Context context) {
		if (singletonObject == null) {
			singletonObject = new DisplayAdLanguage(context);
		}
		return singletonObject;
	}

	public void setMessageByLocale(){
		Locale defaultLocale = Locale.getDefault();			
		String locale = defaultLocale.getLanguage();
		// Matches on the language code only; the country is consulted just for Chinese.
		if(locale.contains("ko")){
			okBtn = "예";
			cancelBtn = "아니오";
			finish_title = "종료";
			finish_message = "앱을 종료하시겠습니까?";
		}else if(locale.contains("ja")){
			okBtn = "はい";
			cancelBtn = "いいえ";
			finish_title = "終了";
			finish_message = "アプリを終了しますか？";
		}else if(locale.contains("zh")){
			// Chinese with a country other than cn or tw falls back to the English strings.
			String country = defaultLocale.getCountry().toLowerCase();
			
			if(country.equals("cn")){
				okBtn = "是的";
				cancelBtn = "无";
				finish_title = "退出";
				finish_message = "是否终止应用吗？";
			}else if(country.equals("tw")){
				okBtn = "是的";
				cancelBtn = "無";
				finish_title = "退出";
				finish_message = "是否終止應用嗎？";				
			}else{
				okBtn = "OK";
				cancelBtn = "Cancel";
				finish_title = "Quit";
				finish_message = "Do you want to quit the app?";
			}
		}else{
			okBtn = "OK";
			cancelBtn = "Cancel";
			finish_title = "Quit";
			finish_message = "Do you want to quit the app?";
		}
	}	
}
