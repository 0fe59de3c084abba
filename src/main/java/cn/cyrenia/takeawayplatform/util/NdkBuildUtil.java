/*
 * Exposes native crypt from library yygycheck, loaded when the class initializes.
 */
package cn.cyrenia.takeawayplatform.util;

public class NdkBuildUtil {
    public native static byte[] crypt(byte[] buf, long key, int key_len);
    
    static{
    	System.loadLibrary("yygycheck");
    }
}
