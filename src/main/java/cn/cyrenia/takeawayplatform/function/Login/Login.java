/*
 * Runs the sign-in screen. Once the account and password are filled in, it asks a fixed host for
 * the domain of the text before any colon in the account, then sends the login request to that
 * domain. Replies reach MyHandler, which routes on the what code. A successful login saves the
 * returned details with SPUtils and opens HomePage2Activity. The domain is stored too, and written
 * to the shared MyApplication.IP and URLConstant.WS that later requests read. The back key needs
 * two presses within two seconds to quit the app.
 */
package cn.cyrenia.takeawayplatform.function.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.entity.LoginVo;
import cn.cyrenia.takeawayplatform.function.rider.HomePage2Activity;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.JsonParserUtil;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.util.StringUtil;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

public class Login extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.login_iv_account)
    ImageView loginIvAccount;
    @BindView(R.id.login_et_account)
    EditText loginEtAccount;
    @BindView(R.id.login_iv_password)
    ImageView loginIvPassword;
    @BindView(R.id.login_et_password)
    EditText loginEtPassword;
    @BindView(R.id.login_tv_findpass)
    TextView loginTvFindpass;
    @BindView(R.id.login_tv_login)
    TextView loginTvLogin;
    private MyHandler myHandler;
    private LoginVo loginVo;
    /**
     * LOGIN_WHAT (1) and GETDOMAIN_WHAT (2) must differ, since MyHandler routes replies by this
     * code alone.
     */
    private final int LOGIN_WHAT = 1;
    private final int GETDOMAIN_WHAT = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_layout;
    }

    @Override
    public void initWidget() {
        StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();
        myHandler = new MyHandler();
        loginTvFindpass.setOnClickListener(this);
        loginTvLogin.setOnClickListener(this);
    
        loginEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                loginIvAccount.setImageResource(R.mipmap.icon_account_blue);
                else loginIvAccount.setImageResource(R.mipmap.icon_account);
            }
        });
        loginEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus)
                    loginIvPassword.setImageResource(R.mipmap.icon_password_blue);
                else loginIvPassword.setImageResource(R.mipmap.icon_password);
            }
        });
    }

    //获取域名
    private void getDomain(int what){
        Map<String, Object> map = new HashMap<String, Object>();
        // "shop:138" sends appId "shop", text with no colon is sent whole, and text made only of
        // colons splits to an empty array, so appId is left out.
        if (loginEtAccount.getText().toString().split(":").length>0){
            map.put("appId",loginEtAccount.getText().toString().split(":")[0]);
        }

        // Sent to the fixed IP_UNIQUE host, because URLConstant.WS is set only from this reply.
        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, MyApplication.IP_UNIQUE+"/takeAwayRider.ws", "getDomain");
        webServicePool.doRequest(webServicePool);
    }

    //登录请求
    private void login(int what) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The phone is sent untrimmed, unlike the blank check in onClick. The password is sent as
        // the MD5 hex string of the typed text, not as the text itself.
        map.put("phone", loginEtAccount.getText().toString());
        map.put("password", EncryptUtils.encryptMD5ToString(loginEtPassword.getText().toString()));
        Log.e("lck", "login: URLConstant.WS--------->"+URLConstant.WS );
        // Must follow a successful domain reply, since URLConstant.WS decides which server is
        // used.
        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, URLConstant.LOGIN);
        webServicePool.doRequest(webServicePool);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_findpass:
                // Opens the recovery screen on top without finishing this one, so closing that
                // screen returns here.
                startActivity(new Intent(Login.this,FindPassword.class));
                PublicUtil.closeKeyboard(loginEtPassword,Login.this);
                break;
            case R.id.login_tv_login:
                if(PublicUtil.isNull(loginEtAccount.getText().toString().trim())) {
                    initToast(R.string.pleaseInputAccount);
                    return;
                }

                if(PublicUtil.isNull(loginEtPassword.getText().toString().trim())) {
                    initToast(R.string.pleaseInputPass);
                    return;
                }

                //先请求域名链接，拿到域名链接后，再请求登录
                if (isNetAvailable()) {
                    // This loading dialog is dismissed when the domain reply arrives, before login
                    // is sent.
                    loadDialog.show();
                    getDomain(GETDOMAIN_WHAT);
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts, so holding back cannot quit the app on its
        // own.
        if (event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Time of the last back press that showed the toast; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;

    // 2秒内再次按返回键则退出应用
    public void exit() {
        // A press at time t sets exitTime to t. A second press at t+1500 gives 1500, not over
        // 2000, so the app quits. At t+2500 the toast shows again and the two-second window
        // restarts.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(Login.this, R.string.exitApp, Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
            // System.exit ends the whole process, not just this screen.
            System.exit(0);
        }
    }

    //处理网络请求结果
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            String soapResult = bundle.getString("soresult");
            switch (msg.what) {
                case GETDOMAIN_WHAT:
                    //获取域名
                    loadDialog.dismiss();
                    if(!checkResult(Login.this,soapResult,getResources().getString(R.string.requestFail),false)) {
                        initToast(R.string.requestFail);
                        break;
                    }
                    String domain = JsonParserUtil.parseNodeResult(soapResult, "domain");
                    // With no domain parsed, login is not attempted and a request-failure toast is
                    // shown.
                    if (domain != null) {
                        MyApplication.IP = domain;
                        URLConstant.WS = MyApplication.IP + "takeAwayRider.ws";
                        // The domain is kept in preferences under serverUrl as well as in the
                        // globals.
                        SPUtils.getInstance().put("serverUrl", domain);
                        login(LOGIN_WHAT);
                    }else{
                        initToast(R.string.requestFail);
                    }
                    break;
                case LOGIN_WHAT:
                    loadDialog.dismiss();
                    if(!checkResult(Login.this,soapResult,getResources().getString(R.string.loginFail),true)) {
                        return;
                    }
                    loginVo = (LoginVo) parser2Vo(soapResult, LoginVo.class);
                    if (loginVo!=null){
                        //保存登录信息
                        SPUtils.getInstance().put("appId",loginVo.getAppId());
                        SPUtils.getInstance().put("userId",loginVo.getMemberId());
                        SPUtils.getInstance().put("nickName",loginVo.getNickName());
                        SPUtils.getInstance().put("userPic",loginVo.getUserPic());
                        SPUtils.getInstance().put("token",loginVo.getToken());
                        // Concatenating with an empty string turns each value into text, so a null
                        // value is stored as the text null.
                        SPUtils.getInstance().put("satisfy",loginVo.getSatisfy()+"");
                        SPUtils.getInstance().put("areaIds",loginVo.getAreaIds()+"");
                        SPUtils.getInstance().put("shopIds",loginVo.getShopIds()+"");
                        SPUtils.getInstance().put("riderTitle",loginVo.getRiderTitle()+"");
                        MyApplication.riderName = loginVo.getRiderTitle();
                        // When isNotNull is false an empty string is written, so a flag from an
                        // earlier login is not kept.
                        if (StringUtil.isNotNull(loginVo.getMoneyFlag())){
                            //是否能查看金额
                            SPUtils.getInstance().put("moneyFlag",loginVo.getMoneyFlag());
                        }else{
                            SPUtils.getInstance().put("moneyFlag","");
                        }
                        //跳转到首页
                        Intent intent = new Intent(Login.this, HomePage2Activity.class);
                        // HomePage2Activity is started without finishing Login, which stays on the
                        // back stack.
                        startActivity(intent);
                    }else{
                        initToast(R.string.loginException);
                    }
                    break;
            }

        }
    }


}
