/*
 * Sets up the process at startup: the push service, the utility library, the version and device
 * identifier in BaseContant, and the map SDK. It also keeps app-wide state in statics. It tracks
 * open activities in one shared list so a logout path can finish them all. It holds the font scale
 * at its default by resetting the configuration whenever resources are fetched, and it supplies a
 * rider title from the saved user id.
 */
package cn.cyrenia.takeawayplatform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StringUtil;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MyApplication extends Application {

	public static Context appContext;
	public static String moneyFlag = "¥";
	
	public static String riderName;
	//骑手端参数
	public static final int APP_PLATFORM=0;
	public static String IP_UNIQUE="https://cms.example";//骑手端服务器
	public static String IP="https://cms.example";

	public static final boolean DEBUG = true;
	public static MyApplication app;
	
	/**
	 * Shared by every screen: BaseActivity adds itself on create and removes itself on destroy,
	 * and finishAllActivity empties it.
	 */
	public static ArrayList<Activity> allActivities = new ArrayList<Activity>();
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so that static getContext callers see a value from the start of onCreate.
		appContext = getApplicationContext();
		app = this;
		JPushInterface.init(this);
		JPushInterface.setDebugMode(true);
		Utils.init(this);
		// 获取VERSION_CODE
		BaseContant.VERSION_CODE = PublicUtil.getVersionCode(this,
				this.getPackageName());
		BaseContant.IMEI = PublicUtil.getMacAddress(this);
		// 禁用Android 9.0隐藏API的弹窗提示
		disableAPIDialog();
		SDKInitializer.initialize(this);
	}
	public static Context getContext() {
		return appContext;
	}

	public static MyApplication getApp() {
		return app;
	}
     /**
     * 添加activity
     * @param activity
     */
    public static void addActivity(Activity activity){
    	// Compares by identity, so the same instance is never listed twice and a repeat add does
    	// nothing.
    	boolean isNew = true;
        for (Activity a: allActivities) {
            if(a == activity){
            	isNew = false;
            	break;
            }
        }
        if(isNew){
        	allActivities.add(activity);
        }
    }

    /**
     * 删除activity
     * @param activity
     */
    public static void delActivity(Activity activity){
    	allActivities.remove(activity);
    }
    
	/**
	 * 退出并清除所有activity
	 */
	public static void finishAllActivity(){
		 for (Activity activity: allActivities) {
             activity.finish();
  		}
		 // Clearing after finish means a later delActivity for one of these activities finds
		 // nothing, and remove on an absent item just returns false.
		 if(allActivities.size()!=0){
			 allActivities.clear();
		 }
	}

	/**
	 * 配置改变时
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Calling getResources runs its reset, so a font scale of, say, 1.3 is forced back to 1
		// before the framework applies the change.
		if(newConfig.fontScale!=1){//非默认值  
			getResources(); //设置默认   
		}
		super.onConfigurationChanged(newConfig);
	}

	// 防止字体改变时造成UI的改变，不用在每个activity中去设置，在自定义的MyApplication中设置即可
	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		//防止字体变动，造成样式错乱
		if (res.getConfiguration().fontScale != 1) {
			Configuration newConfig = new Configuration();
			newConfig.setToDefaults();//设置默认
			res.updateConfiguration(newConfig, res.getDisplayMetrics());
		}
    	
		return res;
	}

	/**
	 * 禁用Android 9.0 API提示弹窗
	 */
	private void disableAPIDialog() {
		// Acts only on API 28 and above; if the reflection fails, the error is printed and startup
		// carries on.
		if (Build.VERSION.SDK_INT < 28) return;
		try {
			Class clazz = Class.forName("android.app.ActivityThread");
			Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
			currentActivityThread.setAccessible(true);
			Object activityThread = currentActivityThread.invoke(null);
			Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 界面显示的是保存的值
	 */
	public String getRiderTitle(){
		// Lookup order is the cached riderName, then the stored userId, then the riderName string
		// resource; a stored id is cached in the static for later calls.
		if(StringUtil.isNull(riderName)){
			riderName =  SPUtils.getInstance().getString("userId");
		}
		if(StringUtil.isNotNull(riderName)){
			return riderName;
		}
		return getResources().getString(R.string.riderName);
	}
}
