/*
 * Stand-in for the push SDK, which no registry serves: a plain stand-in for the push service. No
 * push server is reached; it keeps the alias, the tags and whether push is stopped in the app's
 * SharedPreferences. A push message reaches MyReceiver as the broadcast that the service sends:
 * action "cn.jpush.android.intent.MESSAGE_RECEIVED" with the extras "cn.jpush.android.TITLE",
 * "cn.jpush.android.MESSAGE" and "cn.jpush.android.EXTRA" (a JSON string).
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {

	private static final String TAG = "JPushInterface";
	private static final String PREFS = "jpush_stand_in";
	private static final String KEY_ALIAS = "alias";
	private static final String KEY_TAGS = "tags";
	private static final String KEY_STOPPED = "stopped";

	private static boolean debug;

	public static void init(Context context) {
		log("init " + context.getPackageName());
	}

	public static void setDebugMode(boolean debugMode) {
		debug = debugMode;
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
		log("push stopped");
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
		log("push resumed");
	}

	public static void setAlias(Context context, int sequence, String alias) {
		prefs(context).edit().putString(KEY_ALIAS, alias).apply();
		log("seq " + sequence + " alias " + alias);
	}

	public static void deleteAlias(Context context, int sequence) {
		prefs(context).edit().remove(KEY_ALIAS).apply();
		log("seq " + sequence + " alias deleted");
	}

	public static void setTags(Context context, int sequence, Set<String> tags) {
		prefs(context).edit().putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
		log("seq " + sequence + " tags " + tags);
	}

	public static void cleanTags(Context context, int sequence) {
		prefs(context).edit().remove(KEY_TAGS).apply();
		log("seq " + sequence + " tags cleaned");
	}

	/**
	 * Keeps both and answers the callback on the main thread, as the service answers later.
	 */
	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
		prefs(context).edit().putString(KEY_ALIAS, alias).putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}

	public static void clearAllNotifications(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void log(String msg) {
		if (debug) {
			Log.d(TAG, msg);
		}
	}
}
