/*
 * Settings screen for push notifications, new-order notifications, rider work status and logout.
 * Both push switches are saved in SPUtils under "isPush" and "isPushNew" and read back in
 * initWidget. Work status comes from the server: initWidget asks for it, and each change sends the
 * new value and then asks again. Each request goes through WebServicePool with a WHAT_ code, and
 * MyHandler routes the reply by that code. Turning new-order notifications on registers JPush tags
 * and an alias built from stored ids, and mAliasCallback with mHandler can retry setAliasAndTags
 * later.
 */
package cn.cyrenia.takeawayplatform.function.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.base.BaseContant;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.JsonParserUtil;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.util.StringUtil;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * @describe 设置(Activity)
 */

public class Setting extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.setting_btn_back)
    Button settingBtnBack;
    @BindView(R.id.setting_iv_switch)
    ImageView settingIvSwitch;
    @BindView(R.id.setting_tv_logout)
    TextView settingTvLogout;
    @BindView(R.id.setting_iv_switch_neworder)
    ImageView settingIvSwitchNeworder;
    @BindView(R.id.setting_ll_switch_rider)
    LinearLayout ll_rider;
    @BindView(R.id.setting_iv_switch_rider)
    ImageView img_rider;

    /**
     * Each web-service method name is paired with the WHAT_ code that MyHandler uses to tell its
     * reply apart.
     */
    private final String METHOD_LOGOUT = "logout";//退出登录
    private final int WHAT_LOGOUT = 1;
    private final String METHOD_CHANGEWORKSTATUS = "setRiderWorkStatus";//修改出勤状态
    private final int WHAT_CHANGEWORKSTATUS = 2;
    private final String METHOD_GETWORKSTATUS = "getRiderInfo";//获取出勤状态
    private final int WHAT_GETWORKSTATUS = 3;

    /**
     * isOpen mirrors the master push switch; isNewOpen mirrors the new-order switch, which can
     * only change while isOpen is true.
     */
    private boolean isOpen = false;
    private boolean isNewOpen = false;
    /**
     * Rebuilt from scratch each time new-order notifications are turned on, and also read by the
     * alias retry in mHandler.
     */
    private Set<String> tags = new HashSet<>();
    private String alias;
    private MyHandler myHandler;
    /**
     * isWorking and workStatus ("1" working, otherwise not) are flipped together on a tap and
     * overwritten by each getRiderInfo reply.
     */
    private boolean isWorking = false;
    private String workStatus = "0";

    @Override
    public int getLayoutId() {
        return R.layout.setting_layout;
    }

    @Override
    public void initWidget() {
        StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();
        myHandler = new MyHandler();

        settingIvSwitch.setOnClickListener(this);
        settingTvLogout.setOnClickListener(this);
        settingBtnBack.setOnClickListener(this);
        img_rider.setOnClickListener(this);
        settingIvSwitchNeworder.setOnClickListener(this);

        // Only the stored value "0" counts as off, so a missing or empty "isPush" shows the master
        // switch as on.
        if("0".equals(SPUtils.getInstance().getString("isPush"))){
            settingIvSwitch.setImageResource(R.mipmap.icon_switch_off);
            isOpen = false;
        }else{
            settingIvSwitch.setImageResource(R.mipmap.icon_switch_on);
            isOpen = true;
        }

        String isPushNew = SPUtils.getInstance().getString("isPushNew");
        System.out.println("?>>>>>>>isPushNew>>>>"+isPushNew);
        // Unlike the master switch, a missing or empty "isPushNew" counts as off here.
        if("0".equals(isPushNew)||StringUtils.isEmpty(isPushNew)){
            settingIvSwitchNeworder.setImageResource(R.mipmap.icon_switch_off);
        }else{
            settingIvSwitchNeworder.setImageResource(R.mipmap.icon_switch_on);
            isNewOpen = true;
        }

        ll_rider.setVisibility(View.VISIBLE);

        // The rider switch image is set only when this reply reaches MyHandler, so it shows its
        // layout default until then.
        getWorkStatus(WHAT_GETWORKSTATUS);
    }
    /**
     * 退出登录
     */
    private void logout(int web_type) {

        // Logout, status query and status change all send the stored userId and token plus
        // getAppid(); only the status change adds workStatus.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SPUtils.getInstance().getString("userId"));
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("appId", getAppid());

        // 提交请求
        WebServicePool pool = new WebServicePool(web_type, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_LOGOUT);
        pool.doRequest(pool);
    }
    /**
     * 获取出勤状态
     */
    private void getWorkStatus(int web_type) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SPUtils.getInstance().getString("userId"));
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("appId", getAppid());

        // 提交请求
        WebServicePool pool = new WebServicePool(web_type, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_GETWORKSTATUS);
        pool.doRequest(pool);
    }

    /**
     * 修改出勤状态
     */
    private void changeWorkStatus(int web_type) {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", SPUtils.getInstance().getString("userId"));
        map.put("token", SPUtils.getInstance().getString("token"));
        map.put("appId", getAppid());
        map.put("workStatus", workStatus);

        // 提交请求
        WebServicePool pool = new WebServicePool(web_type, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_CHANGEWORKSTATUS);
        pool.doRequest(pool);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields through Setting_ViewBinding after the base activity has
        // set up the content.
        ButterKnife.bind(this);
    }

    /**
     * 切换出勤按钮状态
     */
    private void changeWorkBtnStatus() {
        if (isWorking) {//上班
            img_rider.setImageResource(R.mipmap.icon_switch_on);
        } else {//下班
            img_rider.setImageResource(R.mipmap.icon_switch_off);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_btn_back:
                finish();
                break;
            case R.id.setting_iv_switch:
                // Turning the master switch off also turns new-order notifications off and clears
                // their tags. Turning it back on does not re-enable new-order notifications.
                if(isOpen){
                    settingIvSwitch.setImageResource(R.mipmap.icon_switch_off);

                    JPushInterface.stopPush(this);
                    SPUtils.getInstance().put("isPush","0");

                    settingIvSwitchNeworder.setImageResource(R.mipmap.icon_switch_off);
                    SPUtils.getInstance().put("isPushNew","0");
                    JPushInterface.cleanTags(this, BaseContant.JPUSH_SEQUENCENEW);
                    isNewOpen = false;

                }else{
                    settingIvSwitch.setImageResource(R.mipmap.icon_switch_on);

                    JPushInterface.resumePush(this);
                    SPUtils.getInstance().put("isPush","1");

                }
                isOpen = !isOpen;
                break;
            case R.id.setting_iv_switch_neworder:
                // While the master switch is off, taps on the new-order switch change nothing.
                if(isOpen){
                    if(isNewOpen){
                        settingIvSwitchNeworder.setImageResource(R.mipmap.icon_switch_off);
                        SPUtils.getInstance().put("isPushNew","0");
                        JPushInterface.cleanTags(this, BaseContant.JPUSH_SEQUENCENEW);
                    }else{
                        settingIvSwitchNeworder.setImageResource(R.mipmap.icon_switch_on);
                        SPUtils.getInstance().put("isPushNew","1");
                        JPushInterface.clearAllNotifications(this);

                        // The alias is the logged-in user's id, and tags is emptied so that only
                        // the ids below are registered.
                        alias = getLoginUserId();
                        tags.clear();

                        String appId = SPUtils.getInstance().getString("appId");
                        String areaIds = SPUtils.getInstance().getString("areaIds");
                        String shopIds = SPUtils.getInstance().getString("shopIds");

                        // Area tags use the form appId_area_newOrderMsg and shop tags
                        // appId_shop_id_newOrderMsg. With appId "A", areaIds "3,7" and shopIds
                        // "9", the tags are A_3_newOrderMsg, A_7_newOrderMsg and
                        // A_shop_9_newOrderMsg.
                        if(StringUtil.isNotZero(areaIds)){//商圈订单
                            if(areaIds.split(",").length>1){//多个商圈
                                for (int i = 0; i < areaIds.split(",").length; i++) {
                                    tags.add(appId + "_" +areaIds.split(",")[i] + "_newOrderMsg");
                                }
                            }else{
                                tags.add(appId + "_" +areaIds + "_newOrderMsg");
                            }
                        }


                        if(StringUtil.isNotNull(shopIds)){//商家订单

                            if(shopIds.split(",").length>1){//多个商家
                                for (int i = 0; i < shopIds.split(",").length; i++) {
                                    tags.add(appId + "_shop_" +shopIds.split(",")[i] + "_newOrderMsg");
                                }
                            }else{
                                tags.add(appId + "_shop_" +shopIds + "_newOrderMsg");
                            }
                        }

                        System.out.println(">>>tags"+tags);

                        // Tags go out under the JPUSH_SEQUENCENEW sequence and the alias under
                        // JPUSH_SEQUENCE, the same sequences used later to clean tags and delete
                        // the alias.
                        JPushInterface.setTags(this, BaseContant.JPUSH_SEQUENCENEW, tags);

                        System.out.println(">>>alias"+alias);

                        JPushInterface.setAlias(this, BaseContant.JPUSH_SEQUENCE, alias);

                    }
                    isNewOpen = !isNewOpen;
                }
                break;
            case R.id.setting_iv_switch_rider:
                // The switch is flipped locally before the server answers. The
                // WHAT_CHANGEWORKSTATUS reply then triggers a new getRiderInfo request, and that
                // answer decides the final state.
                isWorking = !isWorking;
                if ("1".equals(workStatus))
                    workStatus = "0";
                else
                    workStatus = "1";
                changeWorkBtnStatus();//切换按钮
                changeWorkStatus(WHAT_CHANGEWORKSTATUS);
                break;
            case R.id.setting_tv_logout:
                logout(WHAT_LOGOUT);
                break;
        }
    }

    /**
     * On MSG_SET_ALIAS, it re-sends the current alias and tags fields together through
     * setAliasAndTags, with mAliasCallback reporting the outcome.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    System.out.println(">>>>>>设置tag>>>>>>");
                    JPushInterface.setAliasAndTags(getApplicationContext(), alias, tags, mAliasCallback);
                    break;
                default:
            }
        }
    };
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Result code 0 is only logged. Code 6002 queues MSG_SET_ALIAS on mHandler after 1000 * 20 =
     * 20000 ms. Any other code is logged with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    System.out.println(">>>極光推送別名設置成功"+tags + " alias:" + alias);
                    break;

                case 6002:
                    System.out.println(">>>>6002  極光推送別名設置失敗，20秒後重試");

                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 20);
                    break;

                default:
                    System.out.println(">>>>極光推送設置失敗，errorCode = " + code);
            }
        }
    };
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_LOGOUT:
                    loadDialog.dismiss();
                    // On success, it clears the stored login data, finishes every activity,
                    // removes the JPush alias and tags, and opens Login. Resetting "isPushNew" to
                    // "0" makes the new-order switch start off at the next login.
                    if (checkResult(Setting.this, result, getResources().getString(R.string.loginFail), true)) {
                        PublicUtil.clearLoginMsg(Setting.this);
                        MyApplication.finishAllActivity();
                        Intent intent = new Intent(Setting.this, Login.class);

                        JPushInterface.deleteAlias(Setting.this, BaseContant.JPUSH_SEQUENCE);
                        JPushInterface.cleanTags(Setting.this, BaseContant.JPUSH_SEQUENCENEW);
                        startActivity(intent);

                        SPUtils.getInstance().put("isPushNew","0");
                    }
                    break;
                case WHAT_CHANGEWORKSTATUS:
                    loadDialog.dismiss();
                    // The change reply itself is not inspected; the status is fetched again so the
                    // switch matches the server.
                    getWorkStatus(WHAT_GETWORKSTATUS);
                    break;
                case WHAT_GETWORKSTATUS:
                    loadDialog.dismiss();
                    // Any parsed value other than "1", including a missing node, is shown as not
                    // working.
                    workStatus = JsonParserUtil.parseNodeResult(result, "workStatus");
                    if ("1".equals(workStatus)) {
                        isWorking = true;
                    } else {
                        isWorking = false;
                    }

                    changeWorkBtnStatus();

                    break;
            }

        }
    }
}
