/*
 * Runs a password-recovery screen that chains three web-service calls. A tap on the SMS-code link
 * first asks a fixed host for a domain keyed by the text before any colon in the phone field, and
 * points the shared endpoint at it. It then fetches a picture code and shows it in a dialog. Once
 * at least four characters are confirmed, the phone and picture code are sent to request an SMS
 * code, and success opens ValidateSmsCode with the phone. Every reply is posted to MyHandler,
 * which routes on the request's what code, so the steps run strictly one after another.
 */
package cn.cyrenia.takeawayplatform.function.Login;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.MyApplication;
import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.entity.PicVo;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.JsonParserUtil;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.widget.DialogWithPicValidate;

import java.util.HashMap;
import java.util.Map;

public class FindPassword extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.findpass_iv_phone)
    ImageView findpassIvPhone;
    @BindView(R.id.findpass_et_phone)
    EditText findpassEtPhone;
    @BindView(R.id.findpass_tv_smscode)
    TextView findpassTvSmscode;
    @BindView(R.id.findpass_tv_login)
    TextView findpassTvLogin;
    @BindView(R.id.btn_back)
    Button btnBack;

    /**
     * Remote method for fetching the picture code; getCode sends it with no parameters.
     */
    private final String METHOD_PICVALIDATE = "getValidatePic";
    /**
     * The what codes 1, 2 and 3 must stay distinct, because MyHandler tells replies apart by this
     * value alone.
     */
    private final int WHAT_CODE = 1;
    private MyHandler myHandler;
    private PicVo picVo;
    /**
     * The open picture-code dialog, if any; each successful picture reply dismisses it and builds
     * a new one, so only one is held here.
     */
    private DialogWithPicValidate dialogWithPicValidate;
    private final String METHOD_SMSCODE = "getSmsCode";
    private final int WHAT_SMSCODE = 2;
    private final int GETDOMAIN_WHAT = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.findpassword_layout;
    }

    @Override
    public void initWidget() {
        StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();
        myHandler = new MyHandler();
        findpassTvLogin.setOnClickListener(this);
        findpassTvSmscode.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        findpassTvLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The keyboard opens on the phone field at start, and focus changes swap the phone icon
        // between its blue and plain images.
        PublicUtil.openKeyboard(findpassEtPhone,FindPassword.this);
        findpassEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    findpassIvPhone.setImageResource(R.mipmap.icon_phone_blue);
                }else {
                    findpassIvPhone.setImageResource(R.mipmap.icon_phone);
                }
            }
        });
    }

    private void getCode(int what) {
        // URLConstant.WS points at the right server only after a GETDOMAIN_WHAT reply has
        // rewritten it, so this must run after getDomain succeeds.
        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", null, URLConstant.NAME_SPACE, URLConstant.WS, METHOD_PICVALIDATE);
        webServicePool.doRequest(webServicePool);
    }

    private void getSmsCode(int what, String imageCode) {
        Map<String, Object> map = new HashMap<String, Object>();
        // The phone is read from the field at send time, so any edit made while the picture dialog
        // is open is what gets sent and passed on.
        map.put("phone",findpassEtPhone.getText().toString().trim());
        map.put("imageCode",imageCode);
        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_SMSCODE);
        webServicePool.doRequest(webServicePool);
    }

    //获取域名
    private void getDomain(int what){
        Map<String, Object> map = new HashMap<String, Object>();
        // String.split drops trailing empty parts, so text made only of colons gives an empty
        // array and no appId; for "a:b" appId is "a", and for "138" it is the whole text.
        if (findpassEtPhone.getText().toString().split(":").length>0){
            map.put("appId",findpassEtPhone.getText().toString().split(":")[0]);
        }
        // The lookup goes to the fixed IP_UNIQUE host rather than URLConstant.WS, since WS is
        // known only after this reply.
        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, MyApplication.IP_UNIQUE+"/takeAwayRider.ws", "getDomain");
        webServicePool.doRequest(webServicePool);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back and the login link both close this screen and hide the keyboard, returning
                // to whatever activity started it.
                FindPassword.this.finish();
                PublicUtil.closeKeyboard(findpassEtPhone,FindPassword.this);
                break;
            case R.id.findpass_tv_login:
                FindPassword.this.finish();
                PublicUtil.closeKeyboard(findpassEtPhone,FindPassword.this);
                break;
            case R.id.findpass_tv_smscode:
                // A blank phone stops here with a toast, and nothing is sent.
                if(PublicUtil.isNull(findpassEtPhone.getText().toString().trim())) {
                    initToast(R.string.pleaseInputAccount);
                    return;
                }
                //先请求域名，拿到域名后再请求图形验证码
                if (isNetAvailable()) {
                    loadDialog.show();
                    getDomain(GETDOMAIN_WHAT);
                }
                break;
        }
    }

    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // Every reply's text arrives under the bundle key soresult, whichever request produced
            // it.
            String soapResult = bundle.getString("soresult");
            switch (msg.what) {
                case GETDOMAIN_WHAT:
                    //获取域名
                    if(checkResult(FindPassword.this,soapResult,getResources().getString(R.string.requestFail),false)) {
                        String domain = JsonParserUtil.parseNodeResult(soapResult, "domain");
                        // These are shared globals, so every later request that reads
                        // URLConstant.WS goes to this domain.
                        MyApplication.IP = domain;
                        URLConstant.WS = MyApplication.IP + "takeAwayRider.ws";
                        FindPassword.this.loadDialog.show();
                        getCode(WHAT_CODE);
                    }else {
                        // A failed lookup closes the loading dialog and ends the chain.
                        loadDialog.dismiss();
                        initToast(R.string.interfaceRequestExcepton);
                    }
                    break;
                //请求信息的结果
                case WHAT_SMSCODE:
                    loadDialog.dismiss();
                    // On failure the picture dialog is left open so another code can be tried; it
                    // is closed below only after success.
                    if(!checkResult(FindPassword.this,soapResult,getResources().getString(R.string.smsCodeGetFail),true)) {
                        return;
                    }

                    dialogWithPicValidate.dismiss();
                    Intent intent = new Intent(FindPassword.this, ValidateSmsCode.class);
                    intent.putExtra("phone", findpassEtPhone.getText().toString().trim());
                    startActivity(intent);

                    break;

                case WHAT_CODE:
                    if(!checkResult(FindPassword.this,soapResult,getResources().getString(R.string.smsCodeGetFail),false)) {
                        loadDialog.dismiss();
                        return;
                    }

                    picVo = (PicVo) parser2Vo(soapResult, PicVo.class);

                    // A tap on the image to refresh it lands here again, so the old dialog is
                    // closed before a new one replaces it.
                    if(dialogWithPicValidate!=null){
                        dialogWithPicValidate.dismiss();
                    }

                    dialogWithPicValidate = new DialogWithPicValidate.Builder(FindPassword.this)
                            .setPositiveButton(R.string.smsOk, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(PublicUtil.isNull(dialogWithPicValidate.getText().toString().trim())){
                                        initToast(R.string.pleaseInputCode);
                                        return;
                                    }

                                    // The input is trimmed, checked for blank, then checked for
                                    // length; for "ab1" the length check fails and no SMS request
                                    // is sent.
                                    if(dialogWithPicValidate.getText().toString().trim().length()<4) {
                                        initToast(R.string.pleaseInputWholeCode);
                                        return;
                                    }
                                    getSmsCode(WHAT_SMSCODE,dialogWithPicValidate.getText().toString().trim());

                                }
                            })
                            .setNegativeButton(R.string.smsCancel,
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // Cancel only closes the loading dialog, which is
                                            // still showing because a successful WHAT_CODE reply
                                            // never dismisses it.
                                            loadDialog.dismiss();
                                        }
                                    }).create();

                    // Tapping the picture requests a new code under WHAT_CODE, which rebuilds this
                    // dialog with the new image.
                    dialogWithPicValidate.setImageUrlSetting(picVo.getPicUrl(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getCode(WHAT_CODE);
                        }
                    });
                    dialogWithPicValidate.show();
                    // After show, the alt-focusable flag is cleared and the soft input is forced
                    // visible, so the keyboard appears for typing the code.
                    dialogWithPicValidate.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialogWithPicValidate.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    break;
            }

        }
    }
}
