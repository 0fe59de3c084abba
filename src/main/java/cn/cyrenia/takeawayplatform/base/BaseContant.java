/*
 * Holds process-wide static values: device and location strings filled at startup, screen size, a
 * request code and push alias sequence numbers.
 */
package cn.cyrenia.takeawayplatform.base;

/**
 *系统公用变量
 */
public class BaseContant {
	

	public static String IMAGE_CACHE_UPLOAD = "upload";
	
	public static String IMEI;
	public static String CURRENT_LOCATION;
	public static String VERSION_CODE;
	
	//屏幕宽高
	public static int screenWidth = 0;  
	public static int screenHeight=0;

	public static float dpiScaleUnite;
	//请求码
	public final static int REQUEST_LOCATION = 1001;
	/*
	 * jPush别名
	 */
	public static int JPUSH_SEQUENCE = 6;
	public static int JPUSH_SEQUENCENEW = 7;
	//返回码

	public static int RESULT_OK = 1;

}
