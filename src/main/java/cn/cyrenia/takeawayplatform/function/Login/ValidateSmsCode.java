/*
 * Runs the screen where the user enters an SMS code for the phone number passed in the "phone"
 * intent extra, then validates it with a web service. Each request is a WebServicePool given a
 * WHAT_ code and myHandler. MyHandler reads the reply string from the message's "soresult" entry
 * and switches on that code. A valid code opens ResetPassword, a captcha reply builds a
 * picture-captcha dialog whose confirm requests a new SMS, and a successful SMS request restarts
 * the countdown. A background thread counts waitSecond down from 60 and posts WHAT_WAITTIME ticks
 * that redraw the resend label, and onDestroy drops pending messages and stops that thread.
 */
package cn.cyrenia.takeawayplatform.function.Login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.cyrenia.takeawayplatform.R;
import cn.cyrenia.takeawayplatform.base.BaseActivity;
import cn.cyrenia.takeawayplatform.entity.PicVo;
import cn.cyrenia.takeawayplatform.network.URLConstant;
import cn.cyrenia.takeawayplatform.network.webService.request.WebServicePool;
import cn.cyrenia.takeawayplatform.util.PublicUtil;
import cn.cyrenia.takeawayplatform.util.StatusBarUtils;
import cn.cyrenia.takeawayplatform.widget.DialogWithPicValidate;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信验证码校验
 */
public class ValidateSmsCode extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    Button btnBack;
    @BindView(R.id.validate_et_validate)
    EditText validateEtValidate;
    @BindView(R.id.validate_tv_time)
    TextView validateTvTime;
    @BindView(R.id.validate_tv_submit)
    TextView validateTvSubmit;
    private String phone;
    /**
     * Each METHOD_ string names the web-service operation, and its paired WHAT_ code travels with
     * the request so MyHandler knows which reply it holds; WHAT_WAITTIME is sent only by the
     * countdown thread.
     */
    private final String METHOD_SMSVALIDATE = "validateSmsCode";
    private final int WHAT_SMS = 1;
    private final String METHOD_SMSCODE = "getSmsCode";
    private final int WHAT_SMSCODE = 2;
    private final String METHOD_PICVALIDATE = "getValidatePic";
    private final int WHAT_CODE = 3;
    /**
     * Holds the last parsed captcha reply; its picture URL is what the captcha dialog shows.
     */
    private PicVo picVo;
    private final int WHAT_WAITTIME = 4;

    /**
     * Must exist before countDown runs, because the countdown thread posts its ticks to this
     * handler.
     */
    private MyHandler myHandler;

    /**
     * Stays null until the first captcha reply arrives, and is rebuilt on every later one.
     */
    private DialogWithPicValidate dialogWithPicValidate;

    @Override
    public void initWidget() {
        // This number goes into every request body and is passed on to ResetPassword after a
        // successful check.
        phone = getIntent().getStringExtra("phone");

        myHandler = new MyHandler();

        StatusBarUtils.with(this).setColor(PublicUtil.convertColor("ffffff")).init();

        PublicUtil.openKeyboard(validateEtValidate, this);

        btnBack.setOnClickListener(this);
        validateTvSubmit.setOnClickListener(this);
        // The countdown starts once the screen is set up, and the resend label only gets its
        // captcha click handler when it reaches zero.
        countDown();
    }

    /**
     * Sends the phone and the trimmed input as JSON, and the reply comes back to MyHandler under
     * the given code (WHAT_SMS from the submit button).
     */
    private void validateSmsCode(int what) {
        Map<String, Object> map = new HashMap<>();

        map.put("phone", phone);
        map.put("smsCode", validateEtValidate.getText().toString().trim());

        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_SMSVALIDATE);
        webServicePool.doRequest(webServicePool);
    }

    /**
     * Asks for a new SMS, sending the typed captcha text as "imageCode"; it is called from the
     * captcha dialog's confirm button with WHAT_SMSCODE.
     */
    private void getSmsCode(int what, String code) {
        Map<String, Object> map = new HashMap<>();

        map.put("phone", phone);
        map.put("imageCode", code);

        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", map2Json(map), URLConstant.NAME_SPACE, URLConstant.WS, METHOD_SMSCODE);
        webServicePool.doRequest(webServicePool);
    }

    /**
     * Requests a captcha picture with no body; it is called from the resend label after the
     * countdown ends, and from a tap on the captcha image to refresh it.
     */
    private void getCode(int what) {
        WebServicePool webServicePool = new WebServicePool(what, myHandler, "json", null, URLConstant.NAME_SPACE, URLConstant.WS, METHOD_PICVALIDATE);
        webServicePool.doRequest(webServicePool);
    }

    @Override
    public int getLayoutId() {
        return R.layout.validate_sms_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.validate_tv_submit:
                // Empty input only shows a toast and sends no request.
                if (PublicUtil.isNull(validateEtValidate.getText().toString().trim())) {
                    initToast(R.string.pleaseInputSmsCode);
                    return;
                }

                validateSmsCode(WHAT_SMS);
                break;
        }
    }

    /**
     * Returns the hashCode of the package's first signing Signature as a decimal string; any
     * exception, such as an unknown package, is caught and leaves the result as "0".
     */
    public static String getSig(Context context, String packageName) {
        int sig = 0;
        PackageManager pManager = context.getPackageManager();
        try {
            PackageInfo pi = pManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] paSi = pi.signatures;
            sig = paSi[0].hashCode();
            //..........此方法可返回任意包名的Sig
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sig + "";
    }

    //-------倒计时-------
    MyCountDownThread thread;
    /**
     * The countdown thread writes this value and the handler reads it on each tick to draw the
     * label.
     */
    private int waitSecond;
    private boolean isClose = false;

    /**
     * Resets the count to 60 and starts a new thread; this happens on setup and after each
     * successful SMS re-request.
     */
    private void countDown() {
        waitSecond = 60;
        thread = new MyCountDownThread();
        thread.start();
    }

    private class MyCountDownThread extends Thread {
        /**
         * The flag is checked once per pass, so a closed thread can still finish its current
         * one-second sleep and post one more tick.
         */
        private boolean stop = false;

        @Override
        public void run() {
            super.run();
            // Each pass sleeps one second, decrements, then posts a tick, so 60 passes take about
            // 60 s and the last tick always finds waitSecond at 0.
            while (!stop && waitSecond > 0) {
                try {
                    Log.e("lck", "run: dididi--------->" + waitSecond);
                    Thread.sleep(1000);

                    waitSecond--;

                    myHandler.sendEmptyMessage(WHAT_WAITTIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


            }
        }

        //关闭时用这个方法，退出程序也应该执行此方法
        public void close() {
            stop = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message of this handler, so no queued
        // tick or reply is handled after destruction.
        myHandler.removeCallbacksAndMessages(null);

        thread.close();
        isClose = true;
    }

    /**
     * 具体处理类
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Countdown ticks come from sendEmptyMessage, so their bundle is empty and soResult is
            // null; only the reply branches use it.
            Bundle bundle = msg.getData();
            String soResult = bundle.getString("soresult");
            switch (msg.what) {
                case WHAT_SMS:
                    // When checkResult rejects the reply, the branch stops here and nothing is
                    // opened.
                    if (!checkResult(ValidateSmsCode.this, soResult, getResources().getString(R.string.smsCodeGetFail), true)) {
                        return;
                    }

                    Intent intent = new Intent(ValidateSmsCode.this, ResetPassword.class);
                    intent.putExtra("phone", phone);
                    startActivity(intent);
                    break;
                case WHAT_SMSCODE:
                    if (!checkResult(ValidateSmsCode.this, soResult, getResources().getString(R.string.smsCodeGetFail), true)) {
                        return;
                    }

                    // A new SMS was sent, so the wait restarts at 60 and the captcha dialog is
                    // closed.
                    countDown();
                    dialogWithPicValidate.dismiss();

                    break;
                case WHAT_CODE:
                    if (!checkResult(ValidateSmsCode.this, soResult, getResources().getString(R.string.smsCodeGetFail), false)) {
                        return;
                    }

                    picVo = (PicVo) parser2Vo(soResult, PicVo.class);

                    // Closes the previous dialog so that a refreshed captcha replaces it instead
                    // of stacking a second one.
                    if (dialogWithPicValidate != null) {
                        dialogWithPicValidate.dismiss();
                    }

                    dialogWithPicValidate = new DialogWithPicValidate.Builder(ValidateSmsCode.this).setPositiveButton(R.string.smsOk,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Confirm needs non-empty text of at least 4 characters: "ab1"
                                    // shows the whole-code toast, and "ab12" calls getSmsCode.
                                    if (PublicUtil.isNull(dialogWithPicValidate.getText().toString().trim())) {
                                        initToast(R.string.pleaseInputCode);
                                        return;
                                    } else if (dialogWithPicValidate.getText().toString().trim().length() < 4) {
                                        initToast(R.string.pleaseInputWholeCode);
                                        return;
                                    }

                                    getSmsCode(WHAT_SMSCODE, dialogWithPicValidate.getText().toString().trim());
                                }
                            }).setNegativeButton(R.string.smsCancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    loadDialog.dismiss();
                                }
                            }).create();

                    // Tapping the picture requests a new captcha, whose reply rebuilds this dialog
                    // through this same branch.
                    dialogWithPicValidate.setImageUrlSetting(picVo.getPicUrl(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            getCode(WHAT_CODE);
                        }
                    });

                    dialogWithPicValidate.show();
                    // Clearing FLAG_ALT_FOCUSABLE_IM and forcing the soft input visible lets the
                    // keyboard open for the dialog's captcha field.
                    dialogWithPicValidate.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialogWithPicValidate.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    break;
                case WHAT_WAITTIME:
                    // The view binding nulls this field when it unbinds, and a late tick then
                    // stops here.
                    if (validateTvTime == null) {
                        return;
                    }

                    // A tick with waitSecond 59 shows "59" followed by the secondResend text.
                    validateTvTime.setText(waitSecond + getResources().getString(R.string.secondResend));

                    // At zero the label shows the reSend text in red and is clickable to fetch a
                    // captcha; above zero it is grey and not clickable.
                    if (waitSecond <= 0) {
                        validateTvTime.setText(R.string.reSend);
                        PublicUtil.setTextColor(validateTvTime, "FF3A3D");
                        validateTvTime.setClickable(true);
                        validateTvTime.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getCode(WHAT_CODE);
                            }
                        });
                    } else {
                        validateTvTime.setClickable(false);
                        PublicUtil.setTextColor(validateTvTime, "333333");
                    }
                    break;
            }
        }
    }


}
