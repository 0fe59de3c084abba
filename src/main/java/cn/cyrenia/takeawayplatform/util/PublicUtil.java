/*
 * Stateless helpers used across the app: soft-keyboard and status-bar control, chunked logging,
 * lenient conversion of strings to numbers and colors, GPS and permission checks, a double-press
 * exit, hex and MD5 encoding, clearing saved login data in SPUtils and JPush, and screen metrics.
 * The static exitTime is shared by every call to exit. initBaseDisplaySize writes the screen size
 * and a density factor into BaseContant, and dip2px reads that factor.
 */
package cn.cyrenia.takeawayplatform.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublicUtil {


    public static void openKeyboard(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Hides by the field's window token, so it acts on whichever window holds mEditText. Flag 0
     * sets no condition on how the keyboard was shown.
     */
    public static void closeKeyboard(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * From Lollipop, content is laid out under a transparent status bar with stable insets. On
     * KitKat only the translucent-status flag is added. Below KitKat the window is left unchanged.
     */
    public static void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = activity.getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                // setStatusBarColor takes effect only when this flag is set.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {

                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }

        }
    }

    /**
     * Splits text longer than 3072 characters into info logs of that size; for example, 7000
     * characters are logged as 3072, 3072 and then 856. A null or empty tag or text logs nothing.
     */
    public static void longLog(String tag, String longStr) {
        if (tag == null || tag.length() == 0
                || longStr == null || longStr.length() == 0)
            return;

        int segmentSize = 3 * 1024;
        long length = longStr.length();
        if (length <= segmentSize) {
            Log.i(tag, longStr);
        } else {
            while (longStr.length() > segmentSize) {
                String logContent = longStr.substring(0, segmentSize);
                longStr = longStr.substring(segmentSize);
                Log.i(tag, logContent);
            }
            Log.i(tag, longStr);
        }
    }


    /**
     * Treats the literal text "null" as empty, as well as null and "". isNotNull is its exact
     * negation.
     */
    public static boolean isNull(String str) {
        return str == null || "".equals(str) || "null".equals(str);
    }

    public static boolean isNotNull(String str) {
        return str != null && !"".equals(str) && !"null".equals(str);
    }

    /**
     * Accepts "0xFF00FF00", "#00FF00" or a bare "00FF00" and rewrites each to the #-prefixed form
     * that Color.parseColor needs. Any failure, including null input, returns 0.
     */
    public static int convertColor(String colorStr) {
        int colorCode = 0;
        try {
            if (colorStr.startsWith("0x")) {
                colorCode = Color.parseColor("#" + colorStr.substring(2, colorStr.length()));
            } else if (colorStr.startsWith("#")) {
                colorCode = Color.parseColor(colorStr);
            } else {
                colorCode = Color.parseColor("#" + colorStr);
            }
        } catch (Exception e) {
            System.out.println("String convert to color fail, String:"
                    + colorStr);
            return 0;
        }

        return colorCode;
    }

    /**
     * Cuts everything from the first dot before parsing, so "12.9" gives 12 and "-3.7" gives -3.
     * Empty, "null", non-numeric or out-of-range text returns 0, and so does ".5", which becomes
     * "".
     */
    public static int str2int(String str) {
        if ("null".equals(str) || "".equals(str)) {
            return 0;
        }
        if (isNull(str)) {
            return 0;
        }
        int returnValue = 0;
        try {
            if (str.contains(".")) {
                str = str.substring(0, str.indexOf("."));
            }
            returnValue = Integer.parseInt(str);
        } catch (Exception e) {
            System.out.println("String convert to int fail000, String:" + str);
        }
        return returnValue;
    }

    /**
     * True only when the GPS provider is on and fine location is granted. A network-only location
     * setting counts as off.
     */
    public static boolean checkLocation(Context context) {

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (isGpsEnabled) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {
                Log.e("lck", "checkLocation: 是这里没有权限--------->");
                return false;
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Follows the same lenient rules as str2int but keeps the fraction, so "3.25" gives 3.25. Any
     * unparsable text gives 0.
     */
    public static double str2double(String str) {
        if ("null".equals(str) || "".equals(str)) {
            return 0;
        }
        if (isNull(str)) {
            return 0;
        }
        double returnValue = 0;
        try {
            returnValue = Double.parseDouble(str);
        } catch (Exception e) {
            System.out.println("String convert to double fail000, String:"
                    + str);
        }
        return returnValue;
    }

    /**
     * A call more than 2000 ms after the last recorded one shows the exitApp toast and restarts
     * the window. A call within 2000 ms finishes the activity and ends the process. Because
     * exitTime starts at 0, the first call always shows the toast.
     */
    public static void exit(Activity context) {

        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(context, R.string.exitApp, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            context.finish();
            System.exit(0);
        }
    }

    /**
     * Static, so a press in one activity counts toward the two-second window in another.
     */
    private static long exitTime = 0;

    /**
     * Builds the text "r,n,t", where r is 0 to 99, n is 0 to 9999 and t is the current time in
     * millis. It passes the UTF-8 bytes to NdkBuildUtil.crypt, with the current millis plus 0 to
     * 99 as the key and 0 as the key length, then hex-encodes the result. If crypt throws or
     * returns nothing, the method returns null.
     */
    public static String getAESCode() {
        String string = "";
        Random random = new Random();
        int rIdx = random.nextInt(100);
        string += rIdx;
        string += ",";
        string += random.nextInt(10000);
        string += ",";
        string += System.currentTimeMillis();
        byte[] key = null;
        try {
            key = NdkBuildUtil.crypt(string.getBytes("UTF-8"),
                    System.currentTimeMillis() + random.nextInt(100), 0);
        } catch (Exception e) {
            e.printStackTrace();
            key = null;
        }
        return PublicUtil.bytes2HexStr(key);
    }


    /**
     * Writes two lowercase hex digits per byte, zero-padded, so {0x0A, 0xFF} gives "0aff". Null or
     * empty input gives null, not "".
     */
    public static String bytes2HexStr(byte[] bytes) {
        if ((bytes == null) || (bytes.length == 0))
            return null;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            if ((0xFF & bytes[i]) < 16)
                buffer.append("0");
            buffer.append(Long.toHexString(0xFF & bytes[i]));
        }
        return buffer.toString();
    }


    /**
     * Gson's defaults leave entries with null values out of the JSON.
     */
    public static String map2Json(Map<String, Object> params) {
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * Returns the version code as decimal text, or "" when the package is not installed.
     */
    public static String getVersionCode(Context ctx, String packageName) {
        PackageManager packageManager = ctx.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(packageName,
                    PackageManager.GET_CONFIGURATIONS);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packInfo == null) {
            return "";
        }
        return packInfo.versionCode + "";
    }

    /**
     * Reads the connected Wi-Fi info. When the reported address is null, empty or "null", it
     * returns "000000".
     */
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        if (PublicUtil.isNull(info.getMacAddress())) {
            return "000000";
        }
        return info.getMacAddress();
    }

    public static void setTextColor(TextView tv, String colorStr) {
        try {
            // convertColor catches its own errors and returns 0, so an unparsable string sets a
            // fully transparent color.
            tv.setTextColor(convertColor(colorStr));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True only for 6 to 12 ASCII letters or digits: "abc123" passes, while "abc_123" and "abc12"
     * fail. str must not be null, because the matcher is built from it directly.
     */
    public static boolean checkPassword(String str) {
        boolean result = false;
        String regEx = "^[0-9a-zA-Z]{6,12}$";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        result = m.matches();
        return result;
    }

    /**
     * Overwrites each login key with "" instead of removing it, so later reads see an empty
     * string. It then deletes the JPush alias and clears the tags, each call with its own sequence
     * number from BaseContant.
     */
    public static void clearLoginMsg(Context context) {

        SPUtils spUtils = SPUtils.getInstance();
        spUtils.put("userId", "");
        spUtils.put("token", "");
        spUtils.put("appId", "");
        spUtils.put("serverUrl", "");
        spUtils.put("userPic", "");
        spUtils.put("satisfy", "");
        spUtils.put("nickName", "");
        spUtils.put("riderTitle", "");

        JPushInterface.deleteAlias(context, BaseContant.JPUSH_SEQUENCE);
        JPushInterface.cleanTags(context, BaseContant.JPUSH_SEQUENCENEW);
    }

    /**
     * Reads a string from the app's manifest meta-data. Returns null when there is no meta-data
     * block, the key is missing or not a string, or the lookup fails.
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;
            return metaData != null ? metaData.getString(key) : null;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Hashes the UTF-8 bytes with MD5 into 32 zero-padded hex digits, then keeps characters 8 to
     * 23 and upper-cases them, giving 16 characters.
     */
    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));


        } catch (Exception e) {

        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.substring(8, 24).toString().toUpperCase();
    }

    /**
     * Shows nothing for null, empty or "null" text.
     */
    public static void initToast(Context context, String str) {
        if (isNotNull(str)) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        }
    }

    public static void initToast(Context context, int resourceId) {
        Toast.makeText(context, resourceId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stores the default display's pixel size and its density relative to 160 dpi in BaseContant;
     * 480 dpi, for example, gives a factor of 3.0.
     */
    public static void initBaseDisplaySize(Activity activity) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);


        BaseContant.screenHeight = metrics.heightPixels;
        BaseContant.screenWidth = metrics.widthPixels;
        BaseContant.dpiScaleUnite = metrics.densityDpi / 160f;


    }

    /**
     * Adds 0.5 before truncating so the result rounds to the nearest pixel: 10 dp at 3.0 gives 30,
     * and 1.5 dp at 1.5 gives 2. While the factor is zero or negative, the dp value is returned
     * truncated.
     */
    public static int dip2px(float dpValue) {
        if (BaseContant.dpiScaleUnite <= 0f) {
            return (int) dpValue;
        }
        return (int) (dpValue * BaseContant.dpiScaleUnite + 0.5f);
    }
}
