/*
 * Lets a logged-in user edit one profile value. The extras of the intent that started it supply a
 * title, a description, a hint, the current value and an integer field code, and these fill the
 * title bar, the description label and the input box. Tapping the title's right action trims the
 * input and checks it, then posts it with the stored access token and field code while a loading
 * dialog shows. A true result closes the screen. A false result or a network failure leaves it
 * open, and input that fails the check shows the description as a toast. Focus changes on the
 * input set its selected state and show or hide the soft keyboard.
 */
package com.welmevik.Activitys;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.ClearEditText;
import com.welmevik.widgets.TitleView;

public class UpdateProfileActivity extends BaseActivity implements View.OnFocusChangeListener {

    private static final String TAG = "UpdateProfileActivity";
    @BindView(R.id.updateprofile_title)
    TitleView updateprofileTitle;

    @BindView(R.id.updateprofile_desc)
    TextView updateprofileDesc;
    @BindView(R.id.updateprofile_input)
    ClearEditText updateprofileInput;
    /**
     * Assigned in initViews and used only by onFocusChange to show or hide the keyboard.
     */
    private InputMethodManager imm;
    private String desc;
    private String value;
    /**
     * Filled from Preferences in initViews only when a login is recorded.
     */
    private String accessToken;
    private String input_profile;
    Dialog uploading;

    /**
     * Read from the "field" extra and passed unchanged as the second argument of postProfile.
     */
    private int field;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_updateprofile);
        // Binding must come before initViews and initDatas, because both use the bound views;
        // calling either one earlier would hit null fields.
        ButterKnife.bind(this);
        initViews();
        initDatas();
        updateprofileTitle.setRightClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                input_profile = updateprofileInput.getText().toString().trim();
                // Example: "  Alice  " trims to "Alice", 5 characters, and is posted; an empty box
                // or 11 characters skips the request and shows desc instead.
                if (!TextUtils.isEmpty(input_profile) && input_profile.length() <= 10) {
                    ToastUtils.ShortToast(UpdateProfileActivity.this, "保存" + input_profile);
                    LogUtils.w(TAG, input_profile);
                    uploading.show();
                    NetWorks.postProfile(accessToken, field, input_profile, new getBeanCallback<Boolean>() {
                        @Override
                        public void onFailed(Throwable throwable) {
                            uploading.dismiss();
                            onFail();
                        }

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            if (aBoolean) {
                                // The dialog is dismissed only if it is still showing, then the
                                // box is cleared and the activity finishes.
                                if (uploading.isShowing()) {
                                    uploading.dismiss();
                                }
                                showToast("上传成功");
                                updateprofileInput.setText("");
                                finish();
                            } else {
                                // Refused: the screen stays open so the text can be saved again.
                                uploading.dismiss();
                                showToast("上传失败");
                            }

                        }
                    });
                } else {
                    showToast(desc);
                }
            }
        });
        updateprofileTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initDatas() {
        // Every extra comes from getExtras(), so the starting intent must carry a bundle; getInt
        // yields 0 when "field" is absent.
        String title = getIntent().getExtras().getString("title");
        desc = getIntent().getExtras().getString("desc");
        String hint = getIntent().getExtras().getString("hint");
        value = getIntent().getExtras().getString("value");
        field = getIntent().getExtras().getInt("field");
        updateprofileTitle.setTitle(title);
        updateprofileDesc.setText(desc);
        updateprofileInput.setText(value);
        updateprofileInput.setHint(hint);

    }

    private void initViews() {
        Preferences.init(this);
        // Without a recorded login the login screen is opened and accessToken stays unset.
        if (Preferences.isLogin()) {
            accessToken = Preferences.getAccessToken();
        } else {
            Utils.IntentUtils(this, LoginAndRegistActivity.class);
        }
        // Created here, before any click can reach the save handler that shows it.
        uploading = Utils.createLoadingTxtDialog(this, getString(R.string.upLoading));
        updateprofileInput.requestFocus();
        updateprofileInput.setFocusable(true);
        // requestFocus runs before this listener is attached, so the first focus gain does not
        // call onFocusChange.
        updateprofileInput.setOnFocusChangeListener(this);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        updateprofileInput.setSelected(hasFocus);
        if (hasFocus) {
            // toggleSoftInput switches keyboard visibility rather than forcing it shown; on focus
            // loss the keyboard is hidden for the input's window.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(updateprofileInput.getWindowToken(), 0);
        }
    }
}
