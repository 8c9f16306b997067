/*
 * Shows the user's profile card or a login button depending on the stored login state, and routes
 * taps on its menu rows to other screens. Login state, token and a cached profile come from
 * Preferences, which onCreate initialises before any view reads it. isLoginAndView decides what to
 * show; it runs on view creation, on every resume and when the login or profile screen returns a
 * result. A profile missing from the cache is fetched with the stored token and then saved, so
 * later calls read it locally.
 */
package com.welmevik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmevik.Activitys.AboutUsActivity;
import com.welmevik.Activitys.FeedbackActivity;
import com.welmevik.Activitys.LoginAndRegistActivity;
import com.welmevik.Activitys.MessageActivity;
import com.welmevik.Activitys.MyCollectActivity;
import com.welmevik.Activitys.MyCommentActivity;
import com.welmevik.Activitys.MyProfileActivity;
import com.welmevik.Activitys.SoftSetActivity;
import com.welmevik.Activitys.UseHelperActivity;
import com.welmevik.Beans.MyProfile;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;

/**
 * Description 选择用户操作
 */

public class MineFragment extends Fragment implements View.OnClickListener {

    /**
     * Shared by every newInstance call, so the same MineFragment is returned once it has been
     * created.
     */
    private static MineFragment instance = null;
    /**
     * Request code for the profile screen; onActivityResult pairs it with result code 1.
     */
    private static final int LOGOUT = 111;//登出
    /**
     * Request code for the login screen; onActivityResult requires the result code to be this same
     * 0.
     */
    private static final int LOGIN = 0;//登陆
    private static String TAG = "MineFragment";
    @BindView(R.id.mine_icon)
    ImageView mineIcon;
    @BindView(R.id.mine_username)
    TextView mineUsername;
    @BindView(R.id.mine_shoolname)
    TextView mineShoolname;
    @BindView(R.id.mine_loginAndRegist)
    Button mineLoginAndRegist;

    public static MineFragment newInstance() {
        if (instance == null) {
            instance = new MineFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads the login flag from Preferences.
        Preferences.init(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_minecentry, container, false);
        ButterKnife.bind(this, v);
        isLoginAndView(Preferences.isLogin());
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Screens opened without waiting for a result, such as login from the guarded menu rows,
        // are reflected here when the user comes back.
        isLoginAndView(Preferences.isLogin());
    }

    /**
     * Three outcomes: logged in with a cached profile shows it at once; logged in without one
     * starts a fetch, but only when a token is stored, otherwise the views stay as they were;
     * logged out shows the login button and a toast, which repeats on every resume while logged
     * out.
     */
    private void isLoginAndView(boolean isLogin) {
        if (isLogin) {
            LogUtils.w(TAG, "登陆");
            if (Preferences.isHaveProfile()) {
                MyProfile profile = Preferences.getMyProfile();
                LogUtils.w(TAG, "本地的" + profile.toString());
                setViews(true);
                setProfile2View(profile);
            } else {
                String accessToken = Preferences.getAccessToken();
                if (!TextUtils.isEmpty(accessToken)) {
                    getMyProfileFromService(accessToken);
                }
            }
        } else {
            ToastUtils.ShortToast(getActivity(), "未登录");
            LogUtils.w(TAG, "退出登陆");
            setViews(false);
        }
    }

    /**
     * Toggles between the login button and the name and school lines; the logged-out branch also
     * passes null as the image address to displayCircle for the icon.
     */
    private void setViews(boolean isLogin) {
        if (isLogin) {
            mineLoginAndRegist.setVisibility(View.GONE);
            mineUsername.setVisibility(View.VISIBLE);
            mineShoolname.setVisibility(View.VISIBLE);

        } else {
            mineLoginAndRegist.setVisibility(View.VISIBLE);
            mineUsername.setVisibility(View.GONE);
            mineShoolname.setVisibility(View.GONE);
            ImageLoaderUtils.displayCircle(getActivity(), mineIcon, null);
        }
    }

    private void setProfile2View(MyProfile profile) {
        // A null profile is replaced by an empty one, so the getters below run on its defaults
        // instead of failing.
        if (profile == null) {
            profile = new MyProfile();
        }
        LogUtils.w(TAG, "设置" + profile.getMineIcon());
        ImageLoaderUtils.displayCircle(getActivity(), mineIcon, profile.getMineIcon());
        mineUsername.setText(profile.getNikeName());
        mineShoolname.setText(profile.getMineSign());
    }

    private void getMyProfileFromService(String accessToken) {//第一次隐式登陆获取用户信息
        NetWorks.getMyProfile(accessToken, new getBeanCallback<MyProfile>() {
            @Override
            public void onSuccess(MyProfile data) {
                // An answer that comes after the tab was left has no views to fill.
                if (!isAdded()) {
                    return;
                }
                // Views are switched before being filled, the same order as the cached path.
                // Saving afterwards makes isHaveProfile true, so the next isLoginAndView uses the
                // cache and skips this request.
                LogUtils.w(TAG, "服务器端获取的" + data.toString());
                setViews(true);
                setProfile2View(data);
                //缓存到本地（Preferences）
                Preferences.saveMyProfile(data);
            }

            @Override
            public void onFailed(Throwable cause) {
                // The error's toString text is shown as it is.
                ToastUtils.ShortToast(getActivity(), cause.toString());
            }
        });

    }

    /**
     * ButterKnife routes taps on the listed ids here. Icon, collect and comment need a login;
     * without one they toast and open the login screen without waiting for a result, leaving
     * onResume to refresh. Only the login button uses startActivityForResult with LOGIN, so its
     * outcome reaches onActivityResult.
     */
    @OnClick({R.id.mine_icon, R.id.mine_loginAndRegist, R.id.mine_collect, R.id.mine_message,
            R.id.mine_comment, R.id.mine_systemsetting, R.id.mine_usehelping,
            R.id.mine_feedback, R.id.mine_about})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_icon:
                if (Preferences.isLogin()) {
                    Intent toProfile = new Intent(getActivity(), MyProfileActivity.class);
                    startActivityForResult(toProfile, LOGOUT);
                } else {
                    ToastUtils.ShortToast(getActivity(), "请先登录");
                    Utils.IntentUtils(getActivity(), LoginAndRegistActivity.class);
                }
                break;
            case R.id.mine_loginAndRegist:
                Intent toLogin = new Intent(getActivity(), LoginAndRegistActivity.class);
                startActivityForResult(toLogin, LOGIN);//返回值
                break;
            case R.id.mine_collect:
                if (Preferences.isLogin()) {
                    Utils.IntentUtils(getActivity(), MyCollectActivity.class);
                } else {
                    ToastUtils.ShortToast(getActivity(), "请先登录");
                    Utils.IntentUtils(getActivity(), LoginAndRegistActivity.class);
                }
                break;
            case R.id.mine_message:
                Utils.IntentUtils(getActivity(), MessageActivity.class);
                break;
            case R.id.mine_comment:
                if (Preferences.isLogin()) {
                    Utils.IntentUtils(getActivity(), MyCommentActivity.class);
                } else {
                    ToastUtils.ShortToast(getActivity(), "请先登录");
                    Utils.IntentUtils(getActivity(), LoginAndRegistActivity.class);
                }
                break;
            case R.id.mine_systemsetting:
                Utils.IntentUtils(getActivity(), SoftSetActivity.class);
                break;
            case R.id.mine_usehelping:
                Utils.IntentUtils(getActivity(), UseHelperActivity.class);
                break;
            case R.id.mine_feedback:
                Utils.IntentUtils(getActivity(), FeedbackActivity.class);
                break;
            case R.id.mine_about:
                Utils.IntentUtils(getActivity(), AboutUsActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must equal 0 for the login answer to count. A missing intent changes nothing;
        // a missing flag reads as false and shows the logged-out view.
        if (resultCode == LOGIN && requestCode == LOGIN) {
            if (data == null) {
                return;
            }
            boolean isLogin = data.getBooleanExtra("isLoginSuccess", false);
            LogUtils.w(TAG, "resultFromLogin:" + isLogin);
            isLoginAndView(isLogin);
        } else if (resultCode == 1 && requestCode == LOGOUT) {
            if (data == null) {
                return;
            }
            boolean isLogout = data.getBooleanExtra("isLogoutSuccess", false);
            LogUtils.w(TAG, "resultFromLogout:" + isLogout);
            isLoginAndView(!isLogout);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
