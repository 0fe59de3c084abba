/*
 * Reacts to push broadcasts by their action string. Notification-received and notification-opened
 * broadcasts are only logged; only a custom message is turned into a notification by
 * processCustomMessage. That method reads orderId, isAttorn, orderType and sound from the JSON
 * extras, chooses an order-detail screen, and posts a notification with a matching sound. Every
 * notification uses the same id, so each new one replaces the last.
 */
package cn.cyrenia.takeawayplatform.function.rider;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cn.cyrenia.takeawayplatform.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 *
 */
public class MyReceiver extends BroadcastReceiver {
    /**
     * Used both as the badge number and as the notification id; a fixed id means only the latest
     * order notification stays visible.
     */
    private static final int NOTIFICATION_SHOW_SHOW_AT_MOST = 3;
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("lck","onReceive: 推送来了--------->推送来了");
        Bundle bundle = intent.getExtras();
        // Compared with equals on getAction(), so the intent must carry an action.
        if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
            Log.i(TAG, "接收到了通知");

            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String alert = bundle.getString("cn.jpush.android.ALERT");
            String extra = bundle.getString("cn.jpush.android.EXTRA");

            Log.i(TAG, "标题:【" + title + "】，内容：【" + alert + "】，附加参数:【" + extra + "】");
        } else if (intent.getAction().equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
            Log.i(TAG, "接收到了消息");
            String message = bundle.getString("cn.jpush.android.MESSAGE");

            // Only this branch builds a notification.
            processCustomMessage(context, bundle);
            Log.i(TAG, "接收到的消息是:【" + message + "】");
        } else if (intent.getAction().equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
            Log.i(TAG, "用户正在打开通知");
        }
    }


    // 将自定义消息显示为通知
    private void processCustomMessage(Context context, Bundle bundle) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        String title = bundle.getString("cn.jpush.android.TITLE");
        String msg = bundle.getString("cn.jpush.android.MESSAGE");
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        Bitmap LargeBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon);


        String orderId="";
        String isAttorn="";
        // Default used when the extras are empty, unparsable or lack an orderType key.
        String orderType = "1";

        if (!TextUtils.isEmpty(extras)) {
            try {
                JSONObject extraJson = new JSONObject(extras);
                if (null != extraJson && extraJson.length() > 0) {
                    // getString throws if a key is missing; the exception skips the rest of the
                    // block. If isAttorn is absent, orderId keeps its parsed value but orderType
                    // stays "1".
                    orderId = extraJson.getString("orderId");
                    isAttorn = extraJson.getString("isAttorn");
                    if (extraJson.has("orderType")) {
                        orderType = extraJson.getString("orderType");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        System.out.println(">>>title>>>>>"+title);
        System.out.println(">>>msg>>>>>"+msg);
        System.out.println(">>>orderId>>>>>"+orderId);
        System.out.println(">>>orderType>>>>>"+orderType);
        System.out.println(">>>extras>>>>>"+extras);

        Intent pageIntent;
        // "2" opens the errand detail screen; "1" or an empty string opens OrderDetail; any other
        // value returns without posting anything.
        switch (orderType) {
            case "2":
                pageIntent = new Intent(context, ErrandsOrderDetailAct.class);
                break;
            case "1":
            case "":
                pageIntent = new Intent(context, OrderDetail.class);
                break;
            default:
                return;
        }

        pageIntent.putExtra("orderId", orderId);
        pageIntent.putExtra("isAttorn", isAttorn);
        // Needed because the activity is started from a receiver context rather than from an
        // activity.
        pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        //通过建立PendingIntent对象,监听通知的点击事件
        PendingIntent pi = PendingIntent.getActivity(context, 0, pageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(pi)
                .setAutoCancel(true)//在点击通知时自动取消通知
                .setContentText(msg)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getResources().getString(R.string.orderNotity) : title)
                .setSmallIcon(R.mipmap.icon)//设置通知小ICON
                .setLargeIcon(LargeBitmap)
                .setNumber(NOTIFICATION_SHOW_SHOW_AT_MOST);

        // Default sound, which stays if the extras give no recognised sound value.
        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound_1));

        System.out.println(">>>2222>>>>>");
        if (!TextUtils.isEmpty(extras)) {
            try {
                // The extras are parsed again for "sound". Values "1" to "7" pick the matching raw
                // resource. Other values keep the default, and a missing key throws, which is
                // caught and also keeps the default.
                JSONObject extraJson = new JSONObject(extras);
                if (null != extraJson && extraJson.length() > 0) {
                    String sound = extraJson.getString("sound");
                    if ("1".equals(sound)) {
                        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound_1));
                    } else if ("2".equals(sound)) {
                        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound_2));
                    } else if ("3".equals(sound)) {
                        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound_3));
                    } else if ("4".equals(sound)) {
                        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound_4));
                    } else if ("5".equals(sound)) {
                        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound_5));
                    } else if ("6".equals(sound)) {
                        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound_6));
                    } else if ("7".equals(sound)) {
                        mBuilder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound_7));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        System.out.println(">>>3333>>>>>");
        NotificationManager mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each order reuses id 3, so it replaces the previous notification rather than adding a
        // new one.
        mNotifyManager.notify(NOTIFICATION_SHOW_SHOW_AT_MOST, mBuilder.build());
        System.out.println(">>>4444>>>>>");
    }


}
