/*
 * Verifies by SMS code that the user controls the phone number passed in the "phone" extra, then
 * opens BindPhoneActivity. The code-request click checks the number's format, asks SMSSDK to send
 * a code with the "+86" prefix and starts a countdown thread that posts a tick every second. On
 * each tick the handler decrements the count and relabels the request view until isTimed turns
 * true. The submit click sends the typed code to SMSSDK, whose event handler posts UPDATE_SUCCESS
 * or UPDATE_FAIL to the same handler. That message dismisses the progress dialog and either opens
 * the next screen or shows a failure toast.
 */
package com.welmevik.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.welmevik.R;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.Utils.Utils;
import com.welmevik.widgets.ClearEditText;
import com.welmevik.widgets.TitleView;

import java.util.HashMap;

public class UpdatePhoneActivity extends BaseActivity implements View.OnFocusChangeListener {
    private static final int UPDATE_SUCCESS = 200;
    private static final int UPDATE_FAIL = 400;
    private static final String TAG = "BindPhoneActivity";
    /**
     * Countdown length in seconds; startTimer copies it into current_second.
     */
    private int start_second = 60;
    /**
     * True while no countdown runs, so a result before any code request keeps the label.
     */
    private boolean isTimed = true;
    private int current_second;
    private InputMethodManager imm;

    private String user_phoneNumber;
@BindView(R.id.bindphone_title)
    TitleView bindphoneTitle;
    @BindView(R.id.bindphone_input_phone)
    ClearEditText bindPhoneInputPhone;
    @BindView(R.id.bindphone_input_sercurty)
    ClearEditText bindPhoneInputSercurty;
    @BindView(R.id.bindphone_getSercurty)
    TextView bindphoneGetSercurty;
    @BindView(R.id.bindphone_btn_bind)
    Button bindphoneBtnBind;
    private boolean isPhoneNum;
    private Dialog uploading;
    private String user_Security;


    /**
     * Created during activity construction, so it runs on that thread's looper. Every change that
     * the timer thread and the SMSSDK callback cause to views goes through it. After any message,
     * success and failure included, it also refreshes the request label from isTimed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    current_second--;
                    // Starting from 60, the 60th tick brings current_second to 0 and sets isTimed.
                    // The timer loop then exits, and the block below makes the view clickable
                    // again with its original label.
                    isTimed = current_second <= 0;

                    break;
                case UPDATE_SUCCESS:
                    if (uploading.isShowing()) {
                        uploading.dismiss();
                    }
                    showToast("验证成功");
                    bindPhoneInputPhone.setText("");
                   Intent intent2Bind = new Intent(UpdatePhoneActivity.this,BindPhoneActivity.class);
                    startActivity(intent2Bind);
                    UpdatePhoneActivity.this.finish();
                    break;
                case UPDATE_FAIL:
                    if (uploading.isShowing()) {
                        uploading.dismiss();
                    }
                    showToast("验证失败");
                    break;
            }
            if (isTimed) {
                bindphoneGetSercurty.setClickable(true);
                bindphoneGetSercurty.setText(R.string.getSercurty);
            } else {
                bindphoneGetSercurty.setText("重发（" + current_second + "s）");
            }

        }
    };
    private EventHandler ev = new EventHandler() {
        @Override
        public void afterEvent(int event, int result, Object data) {
            // A result other than RESULT_COMPLETE posts UPDATE_FAIL whatever the event, while a
            // complete result for any event other than code submission posts nothing.
            if (result == SMSSDK.RESULT_COMPLETE) {
                if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    //提交验证码成功
                    Log.e("TAG", "提交验证码成功" + data.toString());

                    //获取返回数据
                    HashMap<String, Object> mData = (HashMap<String, Object>) data;

                    //得到用户填写的手机号码
                    String country = (String) mData.get("country");
                    String phone = (String) mData.get("phone");
                    Log.e("TAG", country + "====" + phone);
                    // Success is posted only when the verified number equals the one this screen
                    // was opened with; any other number sends no message.
                    if (phone.equals(user_phoneNumber)) {
                        handler.sendEmptyMessage(UPDATE_SUCCESS);
                    }
                }

            } else {
                //验证失败
                handler.sendEmptyMessage(UPDATE_FAIL);
                ((Throwable) data).printStackTrace();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ButterKnife.bind(this);
        initViews();
        initDatas();
    }

    private void initDatas() {
        bindphoneTitle.setTitle(getString(R.string.SercurtyPhone));
        bindphoneBtnBind.setText(R.string.next);
        // The caller must supply the "phone" extra. The input field only shows it as a hint and is
        // disabled, so the user cannot change which number gets verified.
        user_phoneNumber = getIntent().getExtras().getString("phone");
        bindPhoneInputPhone.setHint(user_phoneNumber);
        bindPhoneInputPhone.setEnabled(false);
    }

    private void initViews() {
        uploading = Utils.createLoadingImgDialog(this);
        bindPhoneInputPhone.requestFocus();
        bindPhoneInputPhone.setFocusable(true);
        bindPhoneInputPhone.setOnFocusChangeListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // This registration is paired with unregisterEventHandler in onDestroy.
        SMSSDK.registerEventHandler(ev);
        bindphoneTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdatePhoneActivity.this.finish();
            }
        });
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        bindPhoneInputPhone.setSelected(hasFocus);
        //当输入框获取到焦点时调用输入法，否则就隐藏输入法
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
                // The check uses the number from the intent, not the text in the input field.
                isPhoneNum = ToolsUtil.isPhoneNum(user_phoneNumber);
                if (isPhoneNum) {
                    getSecurity(user_phoneNumber);
                    startTimer();
                } else {
                    showToast(R.string.please_input_correct_phone);
                }
                break;
            case R.id.bindphone_btn_bind:
                testSecurity();
                break;
        }
    }

    public void getSecurity(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)){
            showToast(R.string.PHONE_NULL_ERROR);
        }else {
            SMSSDK.getVerificationCode("+86", phoneNumber);
            // The toast appears as soon as the request is issued; a later failure arrives through
            // ev as UPDATE_FAIL.
            showToast(R.string.SEND_SUCCESS);

        }

    }

    public void testSecurity() {
        user_Security = bindPhoneInputSercurty.getText().toString().trim();
        //用户验证码不能为空
        if (!TextUtils.isEmpty(user_Security)) {
            // The dialog shows until the handler receives UPDATE_SUCCESS or UPDATE_FAIL.
            SMSSDK.submitVerificationCode("+86", user_phoneNumber, user_Security);
            if (!uploading.isShowing()) {
                uploading.show();
            }
        } else {
            showToast(R.string.sercuerty_NULL_ERROR);
        }
    }

    /**
     * Setting isTimed to false and making the view unclickable blocks a second code request while
     * the count runs. The thread sleeps a second between ticks and rechecks isTimed, which only
     * the handler and onDestroy set back to true.
     */
    private void startTimer() {
        current_second = start_second;
        isTimed = false;
        bindphoneGetSercurty.setClickable(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!isTimed) {
                    try {
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(-1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the countdown: its thread stops after the current tick.
        current_second = 0;
        isTimed = true;
        // Removes only this screen's handler: BindPhoneActivity, opened next, has registered its own.
        SMSSDK.unregisterEventHandler(ev);
    }
}
