/*
 * Signs the user in by SMS code or by a platform OAuth login, and in both cases trades the result
 * for an access token from the server. A phone login runs from the get-code button (which starts a
 * countdown) through testSecurity and the SMSSDK callback ev to getTokenFromPhone. A platform
 * login runs from doOauthVerify through umAuthListener to getTokenFromThird. Outcomes and
 * countdown ticks are posted to handler, which dismisses the loading dialog, finishes with an
 * isLoginSuccess result, or relabels the code button. onDestroy undoes the SMSSDK registration and
 * the UMShareAPI use begun in onCreate.
 */
package com.welmevik.Activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.welmevik.Beans.LoginResult;
import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.ClearEditText;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class LoginAndRegistActivity extends Activity {
    private static final String TAG = "LoginAndRegistActivity";
    private UMShareAPI mShareAPI = null;
    /**
     * LOGIN_SUCCESS, LOGIN_FAIL and TIME_DELAY are only message what-codes for handler; TIME_DELAY
     * marks a one-second countdown tick, not a delay in milliseconds.
     */
    private static final int LOGIN_SUCCESS = 200;
    private static final int LOGIN_FAIL = 400;
    private Dialog loading;
    /**
     * Number captured when a code is requested. testSecurity submits the code against this value
     * rather than the field's current text, and ev accepts only a confirmation for this same
     * number.
     */
    private String user_phoneNumber;
    private boolean isPhoneNum;
    /**
     * Countdown length in seconds. Each tick lowers current_second by one, so the button reads
     * 重发（59s） down to 重发（1s） and is re-enabled on the 60th tick, when the count reaches 0.
     */
    private int start_second = 60;
    private static final int TIME_DELAY = 600;
    /**
     * True while no countdown runs, so a result before any code request keeps the button's label.
     */
    private boolean isTimed = true;
    private int current_second;
    private String user_Security;
    /**
     * Filled from the server's login result; imName is also the user id passed to
     * MobclickAgent.onProfileSignIn.
     */
    private String imName;
    private String imPwd;
    @BindView(R.id.login_input_phone)
    ClearEditText loginInputPhone;
    @BindView(R.id.login_btn_getSecurity)
    Button loginBtnGetSecurity;
    @BindView(R.id.login_input_Security)
    ClearEditText loginInputSecurity;
    /**
     * Name of the SHARE_MEDIA platform whose authorization just completed, set in umAuthListener
     * before getTokenFromThird so its success callback can tag the sign-in with it.
     */
    private static String login_platfrom ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginandregist);
        ButterKnife.bind(this);
        // Created once here; testSecurity and getTokenFromThird show it, and handler dismisses it
        // on either login outcome.
        loading = Utils.createLoadingImgDialog(this);
        mShareAPI = UMShareAPI.get(this);
        // Registered here and unregistered in onDestroy.
        SMSSDK.registerEventHandler(ev);
    }

    /**
     * Requests an SMS code for a +86 number. The SEND_SUCCESS toast is shown right after the
     * request is issued, not on any reply through ev.
     */
    public void getSecurity(String phoneNumber) {
        //获取验证码
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.PHONE_NULL_ERROR);
        } else {
            SMSSDK.getVerificationCode("+86", phoneNumber);
            showToast(R.string.SEND_SUCCESS);
        }
    }

    /**
     * Submits the typed code together with user_phoneNumber, so editing the phone field after
     * requesting a code does not change the number being verified. The loading dialog stays up
     * until handler receives LOGIN_SUCCESS or LOGIN_FAIL.
     */
    public void testSecurity() {
        //登陆测试，提交注册信息
        user_Security = loginInputSecurity.getText().toString().trim();
        if (!TextUtils.isEmpty(user_Security)) {
            SMSSDK.submitVerificationCode("+86", user_phoneNumber, user_Security);
            LogUtils.w(TAG, "提交了注册信息:" + user_phoneNumber);
            // The isFinishing check keeps show() from running on an activity that is closing.
            if (!loading.isShowing() && !isFinishing()) loading.show();
        } else {
            showToast(R.string.sercuerty_NULL_ERROR);
        }
    }

    /**
     * SMSSDK result callback. A completed code submission moves on to getTokenFromPhone, and a
     * completed code request does nothing here. Any result other than RESULT_COMPLETE posts
     * LOGIN_FAIL and treats data as the error.
     */
    private EventHandler ev = new EventHandler() {//注册信息返回处理
        public void afterEvent(int event, int result, Object data) {
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    LogUtils.w(TAG, "提交验证码成功" + data.toString());
                    // For a completed submission, data is a map carrying the country and phone
                    // that were verified.
                    HashMap<String, Object> mData = (HashMap<String, Object>) data;
                    String country = (String) mData.get("country");
                    String phone = (String) mData.get("phone");
                    LogUtils.w(TAG, country + "====" + phone);
                    // A confirmation for a number other than the one requested is ignored.
                    if (phone.equals(user_phoneNumber))
                        getTokenFromPhone(user_phoneNumber);
                }
            } else {
                // Posted through handler so the dialog and toast work runs on the main thread that
                // created handler.
                handler.sendEmptyMessage(LOGIN_FAIL);
                ((Throwable) data).printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading != null) loading.dismiss();
        // Ends the countdown: its thread stops after the current tick.
        current_second = 0;
        isTimed = true;
        SMSSDK.unregisterAllEventHandler();
        UMShareAPI.get(this).release();
    }

    /**
     * Receives the result of doOauthVerify. On completion the returned openid goes to
     * getTokenFromThird; an error or a cancel posts LOGIN_FAIL, which shows the login-error toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            String openid = data.get("openid");
            Log.e("User测试,LoginAc", "三方登录成功:openid=" + openid);
            login_platfrom=platform.name();
            getTokenFromThird(openid);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            handler.sendEmptyMessage(LOGIN_FAIL);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            handler.sendEmptyMessage(LOGIN_FAIL);
        }
    };

    /**
     * Only reports the outcome of an authorization-removal request as a logout success or failure
     * toast.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            showToast(R.string.LOGOUT_SUCCESS);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            showToast(R.string.LOGOUT_ERROR);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            showToast(R.string.LOGOUT_ERROR);
        }
    };

    /**
     * Routes the six bound views. The phone buttons check their input first: a code is requested
     * only for a number ToolsUtil.isPhoneNum accepts, and login needs at least 11 characters in
     * the phone field. The three platform buttons only pick a SHARE_MEDIA value; authorization
     * starts after the switch.
     */
    @OnClick({R.id.login_btn_getSecurity, R.id.login_btn_login,R.id.login_tv_agreement,R.id.login_weixin, R.id.login_qq, R.id.login_sina})
    public void onClick(View view) {
        SHARE_MEDIA platform = null;
        switch (view.getId()) {
            case R.id.login_btn_getSecurity: {
                user_phoneNumber = loginInputPhone.getText().toString().trim();
                isPhoneNum = ToolsUtil.isPhoneNum(user_phoneNumber);
                if (isPhoneNum) {
                    getSecurity(user_phoneNumber);
                    // The countdown starts only after a valid number, so invalid input leaves the
                    // button clickable.
                    startTimer();
                } else {
                    showToast(R.string.please_input_correct_phone);
                }
            }
            break;
            case R.id.login_btn_login: {
                // For example, '1380013' (7 characters) stops here with the input_phone toast,
                // before any code is submitted.
                if (loginInputPhone.getText().toString().trim().length() < 11) {
                    showToast(R.string.input_phone);
                    return;
                }
                testSecurity();
            }
            break;
            case R.id.login_tv_agreement:
                // platform stays null here, so no authorization is started.
                Utils.IntentUtils(this,UserAgerActivity.class);
                break;
            case R.id.login_weixin:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.login_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.login_sina:
                platform = SHARE_MEDIA.SINA;
                break;
        }
        // 只有三方登录按钮才发起授权
        if (platform != null) {
            mShareAPI.doOauthVerify(this, platform, umAuthListener);
        }
    }

    /**
     * Exchanges the verified phone number for an access token, and a null or empty token counts as
     * failure. On success the token is saved through Preferences, the sign-in is reported under
     * PHONE with imName, and LOGIN_SUCCESS closes the activity.
     */
    private void getTokenFromPhone(String phoneNum) {
        NetWorks.getTokenFromPhone(phoneNum, new getBeanCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String accesstoken = loginResult.getAccessToke();
                imName = loginResult.getImName();
                imPwd = loginResult.getImPwd();
                LogUtils.w(TAG, "成功获取token,IMname=" + imName);
                if (!TextUtils.isEmpty(accesstoken)) {
                    boolean b = Preferences.setAccessToken(accesstoken);
                    LogUtils.w(TAG, "token保存在本地：" + b);
                    MobclickAgent.onProfileSignIn("PHONE", imName);
                    handler.sendEmptyMessage(LOGIN_SUCCESS);
                } else {
                    handler.sendEmptyMessage(LOGIN_FAIL);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                handler.sendEmptyMessage(LOGIN_FAIL);
            }
        });
    }

    /**
     * Same exchange as getTokenFromPhone, but keyed by the platform openid and the stored device
     * id, with the sign-in reported under login_platfrom. It shows the loading dialog itself
     * because the OAuth path never passes through testSecurity.
     */
    private void getTokenFromThird( String openid) {
        String deviceid = Preferences.getDeviceId();
        if (!loading.isShowing() && !isFinishing()) loading.show();
        NetWorks.getTokenFromThird( openid, deviceid, new getBeanCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String accesstoken = loginResult.getAccessToke();
                 imName = loginResult.getImName();
                imPwd = loginResult.getImPwd();
                if (!TextUtils.isEmpty(accesstoken)) {
                    boolean b = Preferences.setAccessToken(accesstoken);
                    LogUtils.w(TAG, "token保存在本地? :" + b);
                    MobclickAgent.onProfileSignIn(login_platfrom, imName);
                    handler.sendEmptyMessage(LOGIN_SUCCESS);
                } else {
                    handler.sendEmptyMessage(LOGIN_FAIL);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                handler.sendEmptyMessage(LOGIN_FAIL);
            }
        });
    }

    /**
     * Created on the main thread, so all UI work for login results and countdown ticks happens in
     * handleMessage. After any message the code button is refreshed: while isTimed is false it
     * shows the remaining seconds, otherwise it becomes clickable with its normal label.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SUCCESS: {
                    if (loading.isShowing()) loading.dismiss();
                    Intent intentResult = new Intent();
                    intentResult.putExtra("isLoginSuccess", true);
                    // Callers read success from the isLoginSuccess extra; the result code passed
                    // is 0.
                    setResult(0, intentResult);
                    showToast(R.string.LOGIN_SUCCESS);
                    finish();
                }
                break;
                case LOGIN_FAIL:
                    if (loading.isShowing()) loading.dismiss();
                    showToast(R.string.LOGIN_ERROR);
                    break;
                case TIME_DELAY:
                    current_second--;
                    // For example, after the 60th tick current_second is 0, isTimed turns true,
                    // the block below restores the button and the timer thread leaves its loop.
                    isTimed = current_second <= 0;
                    break;
            }
            if (isTimed) {
                loginBtnGetSecurity.setClickable(true);
                loginBtnGetSecurity.setText(R.string.getSercurty);
            } else {
                loginBtnGetSecurity.setText("重发（" + current_second + "s）");
            }
        }
    };

    /**
     * A background thread posts TIME_DELAY once a second until isTimed turns true, either when
     * handler counts down to 0 or when onDestroy sets it. The thread only reads isTimed; all
     * counting and button updates run in handler. setClickable(false) keeps the button from taking
     * clicks until handler re-enables it.
     */
    private void startTimer() {
        current_second = start_second;
        isTimed = false;
        loginBtnGetSecurity.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isTimed) {
                    try {
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(TIME_DELAY);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void showToast(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the string resource id before showing it.
     */
    private void showToast(int toast) {
        Toast.makeText(this, getString(toast), Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards results from the platform login screens to UMShareAPI so umAuthListener receives
     * its callback; HandleQQError is given the same listener for the QQ case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.HandleQQError(this, requestCode, umAuthListener);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
