/*
 * Lets a user choose a new password for the phone number passed in the starting Intent. The commit
 * tap validates both password fields, hashes the new password with MD5 and sends it to the
 * "fixPassword" web-service method. The reply comes back as a message on MyHandler, which opens
 * Login when checkResult accepts it. initWidget must run before any commit, because it fills phone
 * and creates the handler that resetPassword passes to WebServicePool. The two eye buttons
 * independently switch each field between masked and plain text.
 */
package cn.cyrenia.takeawayplatform.function.Login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.HashMap;
import java.util.Map;

public class ResetPassword extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.reset_iv_password)
    ImageView resetIvPassword;
    @BindView(R.id.reset_et_password)
    EditText resetEtPassword;
    @BindView(R.id.reset_confirm_iv_password)
    ImageView resetConfirmIvPassword;
    @BindView(R.id.reset_confirm_et_password)
    EditText resetConfirmEtPassword;
    @BindView(R.id.reset_tv_commit)
    TextView resetTvCommit;
    @BindView(R.id.reset_iv_eye_up)
    ImageView resetIvEyeUp;
    @BindView(R.id.reset_iv_eye_down)
    ImageView resetIvEyeDown;
    @BindView(R.id.reset_rel_eye_up)
    RelativeLayout resetRelEyeUp;
    @BindView(R.id.reset_rel_eye_down)
    RelativeLayout resetRelEyeDown;

    /**
     * Read from the "phone" Intent extra in initWidget; it is sent as-is, so it is null if the
     * extra was not supplied.
     */
    private String phone;
    /**
     * Receives the web-service reply; it is created in initWidget, so a request before that would
     * hand WebServicePool a null handler.
     */
    private MyHandler myHandler;

    /**
     * True while the first field shows plain text; isDownOn does the same for the confirm field,
     * and both start masked.
     */
    private Boolean isUpOn = false;
    private Boolean isDownOn = false;

    private final String METHOD_RESET = "fixPassword";//重置密码
    /**
     * Passed as web_type to WebServicePool and matched again as msg.what in MyHandler, which is
     * how the reply is routed back.
     */
    private final int WHAT_RESET =1;



    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initWidget reads the phone extra, creates the handler and attaches every listener, so
        // the screen is inert until it runs.
        initWidget();
    }

    @Override
    public int getLayoutId() {
        return R.layout.reset_password_layout;
    }

    @Override
    public void initWidget() {
        phone = getIntent().getStringExtra("phone");

        myHandler = new MyHandler();
        StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();

        btnBack.setOnClickListener(this);
        resetTvCommit.setOnClickListener(this);
        resetRelEyeUp.setOnClickListener(this);
        resetRelEyeDown.setOnClickListener(this);

        //密码框焦点转换
        resetEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Swaps the field's lock icon to the blue version while the field has focus and
                // back when it loses focus.
                if (hasFocus) {
                    resetIvPassword.setImageResource(R.mipmap.icon_password_blue);
                } else {
                    resetIvPassword.setImageResource(R.mipmap.icon_password);
                }
            }
        });
        //密码框焦点转换
        resetConfirmEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    resetConfirmIvPassword.setImageResource(R.mipmap.icon_password_blue);
                } else {
                    resetConfirmIvPassword.setImageResource(R.mipmap.icon_password);
                }
            }
        });

    }
    /**
     * 提交重置密码请求
     *
     * @param web_type web调用类型
     * @param password 加密后的新密码
     */
    private void resetPassword(int web_type, String password) {

        // The request body has two keys, the target phone and the already hashed password, and
        // map2Json turns it into the json argument.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("phone", phone);
        map.put("newPassword", password);

        // The handler and web_type travel with the request, so the result arrives as a Message
        // whose what equals web_type.
        WebServicePool pool = new WebServicePool(web_type, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_RESET);
        pool.doRequest(pool);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.reset_rel_eye_up:
                // Each tap flips the flag, the eye icon and the field's transformation together,
                // so the three stay in step.
                if(isUpOn){
                    resetIvEyeUp.setImageResource(R.mipmap.icon_eye_close);
                    isUpOn = false;
                    // PasswordTransformationMethod masks the characters, while
                    // HideReturnsTransformationMethod shows them as typed.
                    resetEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    resetIvEyeUp.setImageResource(R.mipmap.icon_eye_on);
                    isUpOn = true;
                    resetEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.reset_rel_eye_down:
                if(isDownOn){
                    resetIvEyeDown.setImageResource(R.mipmap.icon_eye_close);
                    isDownOn = false;
                    resetConfirmEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    resetIvEyeDown.setImageResource(R.mipmap.icon_eye_on);
                    isDownOn = true;
                    resetConfirmEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.reset_tv_commit:

                // Checks run in order on trimmed text: empty, length outside 6 to 20, mismatch
                // with the confirm field, then PublicUtil.checkPassword on each field. The first
                // failure shows its toast and returns without a request, for example "abc12" (5
                // characters) stops at passLength.
                if (PublicUtil.isNull(resetEtPassword.getText().toString().trim())) {
                    initToast(R.string.passNotNull);
                    return;
                } else if (resetEtPassword.getText().toString().trim().length() < 6 || resetEtPassword.getText().toString().trim().length() > 20) {
                    initToast(R.string.passLength);
                    return;
                }else if(!resetEtPassword.getText().toString().trim().equals(resetConfirmEtPassword.getText().toString().trim())){
                    initToast(R.string.passNotSame);
                    return;
                }
                if (!PublicUtil.checkPassword(resetEtPassword.getText().toString().trim())) {
                    initToast(R.string.pleaseSetPass);
                    return;
                }
                if (!PublicUtil.checkPassword(resetConfirmEtPassword.getText().toString().trim())) {
                    initToast(R.string.pleaseSetPass);
                    return;
                }

                // The trimmed password is hashed with EncryptUtils.encryptMD5ToString, which
                // returns a hex string, so the plain text is not put in the request.
                resetPassword(WHAT_RESET,EncryptUtils.encryptMD5ToString(resetEtPassword.getText().toString().trim()));
                break;
        }
    }
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The service text is stored under the "soresult" key of the message data.
            String result = msg.getData().getString("soresult");
            switch (msg.what) {
                case WHAT_RESET:

                    // When checkResult rejects the reply, the method returns, the user stays on
                    // this screen and no Login screen is opened.
                    if (!checkResult(ResetPassword.this, result, getResources().getString(R.string.resetPassFail), true)) {
                        return;
                    }
                    // Login is started on top of this activity; this activity is not finished
                    // here.
                    Intent intent = new Intent(ResetPassword.this, Login.class);
                    startActivity(intent);
                    break;
            }
        }
    }
}
