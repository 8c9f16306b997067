/*
 * Lets a signed-in user bind a phone number once it has been confirmed by an SMS code. Tapping the
 * get-code button checks the number, asks SMSSDK to send a code and starts a countdown thread that
 * posts a tick message every second. Tapping bind submits the typed code to SMSSDK, whose callback
 * in ev starts the server update with the stored access token. SDK and network results reach the
 * handler as BIND_SUCCESS or BIND_FAIL messages, and the handler also redraws the get-code button
 * after every message. ev is registered in initViews, and all SMSSDK handlers are unregistered in
 * onDestroy.
 */
package com.welmevik.Activitys;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.ClearEditText;
import com.welmevik.widgets.TitleView;

import java.util.HashMap;

public class BindPhoneActivity extends BaseActivity implements View.OnFocusChangeListener {
    private static final String TAG = "BindPhoneActivity";
    @BindView(R.id.bindphone_title)
    TitleView bindphoneTitle;
    @BindView(R.id.bindphone_input_phone)
    ClearEditText bindPhoneInputPhone;
    @BindView(R.id.bindphone_input_sercurty)
    ClearEditText bindPhoneInputSercurty;
    @BindView(R.id.bindphone_getSercurty)
    TextView bindphoneGetSercurty;
    /**
     * Message codes for the handler, which also treats -1 as a countdown tick.
     */
    private static final int BIND_SUCCESS = 200;
    private static final int BIND_FAIL = 400;
    /**
     * Set when a code is requested and read again when verification succeeds, so the success toast
     * shows the number from the input field.
     */
    private String user_phoneNumber;
    private String user_Security;
    private InputMethodManager imm;
    /**
     * Countdown length in seconds; current_second counts down from this value.
     */
    private int start_second = 60;
    private int current_second;
    /**
     * The timer thread loops until this becomes true. Only the handler and onDestroy change it
     * after startTimer resets it; it is true while no countdown runs.
     */
    private boolean isTimed = true;
    private boolean isPhoneNum;
    /**
     * Read once in initViews; if it is empty, tapping bind opens the login screen instead.
     */
    private String accessToken;
    private Dialog uploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        Preferences.init(this);
        initViews();
    }

    private void initViews() {
        accessToken = Preferences.getAccessToken();
        uploading = Utils.createLoadingImgDialog(this);
        bindPhoneInputPhone.requestFocus();
        bindPhoneInputPhone.setFocusable(true);
        bindPhoneInputPhone.setOnFocusChangeListener(this);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Must run before any code is requested, or ev never hears the SDK result.
        SMSSDK.registerEventHandler(ev); //注册短信回调
        bindphoneTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The field's selected state follows its focus, and the keyboard opens or closes with it.
        bindPhoneInputPhone.setSelected(hasFocus);
        if (hasFocus) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(bindPhoneInputPhone.getWindowToken(), 0);
        }
    }

    @OnClick({R.id.bindphone_getSercurty, R.id.bindphone_btn_bind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bindphone_getSercurty:
                user_phoneNumber = bindPhoneInputPhone.getText().toString().trim();
                // Only a number that ToolsUtil accepts sends a code and starts the countdown;
                // otherwise a toast is shown and the button stays clickable.
                isPhoneNum = ToolsUtil.isPhoneNum(user_phoneNumber);
                if (isPhoneNum) {
                    this.getSecurity(user_phoneNumber);
                    // startTimer makes the button unclickable, so further requests are blocked
                    // until the count reaches zero.
                    startTimer();
                } else
                    showToast(R.string.please_input_correct_phone);
                break;
            case R.id.bindphone_btn_bind:
                // Without a token the code is never checked and the login screen opens.
                if (TextUtils.isEmpty(accessToken)) {
                    Utils.IntentUtils(this, LoginAndRegistActivity.class);
                    return;
                }
                this.testSecurity();
                break;
            default:
                break;
        }

    }

    /**
     * 绑定手机号
     *
     * @param phoneNum
     */
    private void BindPhone(String accessToken, String phoneNum) {
        // true maps to BIND_SUCCESS and false to BIND_FAIL; request errors go to onFail instead of
        // the handler.
        NetWorks.updatePhone(accessToken, phoneNum, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handler.sendEmptyMessage(aBoolean ? BIND_SUCCESS : BIND_FAIL);
            }

            @Override
            public void onFailed(Throwable throwable) {
                onFail();
            }
        });
    }

    /**
     * The no-argument Handler binds to the thread that creates the activity, so the views are
     * updated on the UI thread even when ev or the timer thread sends.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case BIND_SUCCESS:
                    if (uploading.isShowing())
                        uploading.dismiss();
                    showToast(getString(R.string.BIND_SUCCESS) + user_phoneNumber);
                    finish();
                    break;
                case BIND_FAIL:
                    if (uploading.isShowing())
                        uploading.dismiss();
                    showToast(R.string.BIND_ERROR);
                    break;
                // Tick from the timer thread; starting from 60, the 60th tick brings
                // current_second to 0 and sets isTimed, which ends the thread loop.
                case -1:
                    current_second--;
                    if (current_second <= 0)
                        isTimed = true;
                    else isTimed = false;
                    break;
                default:
                    break;
            }
            // Runs after bind results too; if no countdown is running, the button just gets its
            // default label again.
            if (isTimed) {
                bindphoneGetSercurty.setClickable(true);
                bindphoneGetSercurty.setText(R.string.getSercurty);
            } else {
                bindphoneGetSercurty.setText("重发（" + current_second + "s）");
            }
        }
    };

    /**
     * The success toast is shown as soon as the request is made, before the SDK reports whether
     * the code was sent.
     */
    public void getSecurity(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.PHONE_NULL_ERROR);
            return;
        } else {
            SMSSDK.getVerificationCode("+86", phoneNumber);
            showToast(R.string.SEND_SUCCESS);
        }
    }

    public void testSecurity() {
        // The loading dialog opened here stays up until the handler receives a bind result.
        user_Security = bindPhoneInputSercurty.getText().toString().trim();
        if (!TextUtils.isEmpty(user_Security)) {
            // Checks the code against the number saved at the last get-code tap.
            SMSSDK.submitVerificationCode("+86", user_phoneNumber, user_Security);
            LogUtils.w(TAG, "phone:" + user_phoneNumber);
            if (!uploading.isShowing())
                uploading.show();
        } else
            showToast(R.string.sercuerty_NULL_ERROR);
    }

    private void startTimer() {
        // Resetting before the thread starts makes the first tick show 59.
        current_second = start_second;
        isTimed = false;
        bindphoneGetSercurty.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sends one tick per second until the handler or onDestroy sets isTimed.
                while (!isTimed) {
                    try {
                        Thread.sleep(1 * 1000);
                        handler.sendEmptyMessage(-1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    private EventHandler ev = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // SMSSDK callback; any result that is not complete counts as a failed bind and data is
            // treated as a Throwable. Completed events other than code submission, such as the
            // send request, do nothing here.
            if (result == SMSSDK.RESULT_COMPLETE) {
                // 回调完成
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    //提交验证码成功
                    Log.e("TAG", "提交验证码成功" + data.toString());
                    // On successful submission data holds a map with "country" and "phone" keys.
                    HashMap<String, Object> mData = (HashMap<String, Object>) data;
                    String country = (String) mData.get("country");
                    String phone = (String) mData.get("phone");
                    user_phoneNumber = bindPhoneInputPhone.getText().toString().trim();
                    Log.e("TAG", country + "====" + phone);
                    // The field is read again here, so a number edited after the code was sent is
                    // not bound. When the numbers differ, the bind fails.
                    if (phone.equals(user_phoneNumber))
                        BindPhone(accessToken, user_phoneNumber);
                    else
                        handler.sendEmptyMessage(BIND_FAIL);
                }
            } else {
                handler.sendEmptyMessage(BIND_FAIL);
                ((Throwable) data).printStackTrace();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown: its thread stops after the current tick.
        current_second = 0;
        isTimed = true;
        // Removes ev so the SDK stops calling into this finished activity.
        SMSSDK.unregisterAllEventHandler();
    }
}
