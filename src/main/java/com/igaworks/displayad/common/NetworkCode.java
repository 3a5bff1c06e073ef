/*
 * Network names compared case-sensitively with each schedule entry's AdNetworkName in
 * DisplayAdJSON2Converter. SHALL_WE_AD and AMAZON have no branch there, so their integration keys
 * yield no key model.
 */
package com.igaworks.displayad.common;

public class NetworkCode {
	public final static String ADAM = "Adam";
	public final static String ADHUB = "AdHub";
	public final static String ADMOB = "AdMob";
	public final static String NAVER_ADPOST = "AdPost";
	public final static String CAULY = "Cauly";
	public final static String INMOBI = "InMobi";
	public final static String MMEDIA = "MMedia";
	public final static String T_AD = "TAd";
	public final static String SHALL_WE_AD = "ShallWeAd";
	public final static String AMAZON = "Amazon";
	public final static String APPLIFT = "AppLift";
	public final static String MEZZO = "MezzoMedia";
	public final static String NEND = "Nend";
	public final static String IMOBILE = "iMobile";
}
