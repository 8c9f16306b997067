/*
 * Shows the signed-in user's school summary, or an empty placeholder when there is no login or no
 * school. Each time the view is created or resumed, and after a login result, it checks the stored
 * login, fetches the school with the access token, and fills the header and the status labels of
 * the section rows. The `school` field and `shareUrl` are shared state. Taps pass `school` as an
 * Intent extra to the section screens. Sharing and the QR dialog both use `shareUrl`, which stays
 * empty until a school has been shown. The QR dialog downloads its image on a background task into
 * `erweimaBitmap`, which the dialog's save text then writes to local storage.
 */
package com.welmevik.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.welmevik.Activitys.LoginAndRegistActivity;
import com.welmevik.Activitys.SchoolBaseMessageActivity;
import com.welmevik.Activitys.SchoolCommentActivity;
import com.welmevik.Activitys.SchoolDietActivity;
import com.welmevik.Activitys.SchoolFeatureActivity;
import com.welmevik.Activitys.SchoolPreviewActivity;
import com.welmevik.Activitys.SchoolSurroundActivity;
import com.welmevik.Activitys.SchoolTeachersActivity;
import com.welmevik.Adapters.SchoolSurroundAdapter;
import com.welmevik.Beans.School;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Constants;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.widgets.SchoolItemView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class SchoolFragment extends Fragment {

    /**
     * Held statically so that newInstance hands out one shared fragment object.
     */
    private static SchoolFragment instance;
    private SchoolSurroundAdapter adapter;
    /**
     * Built in onCreate and shown while the school request is started.
     */
    private Dialog loading;

    @BindView(R.id.school_null_create)
    TextView schoolNullCreate;
    @BindView(R.id.school_null_content)
    RelativeLayout schoolNullContent;
    @BindView(R.id.school_icon)
    ImageView schoolIcon;
    @BindView(R.id.school_schoolname)
    TextView schoolSchoolname;
    @BindView(R.id.school_clicks)
    TextView schoolClicks;
    @BindView(R.id.school_zan)
    TextView schoolZan;
    @BindView(R.id.school_comment)
    TextView schoolComment;
    @BindView(R.id.school_item_surround)
    LinearLayout schoolItemSurround;
    @BindView(R.id.school_content)
    LinearLayout schoolContent;
    @BindView(R.id.school_item_basemessage)
    SchoolItemView schoolItemBasemessage;
    @BindView(R.id.school_item_feature)
    SchoolItemView schoolItemFeature;
    @BindView(R.id.school_item_teachers)
    SchoolItemView schoolItemTeachers;
    @BindView(R.id.school_item_diet)
    SchoolItemView schoolItemDiet;
    @BindView(R.id.school_tv_surround)
    TextView schoolTvSurround;
    @BindView(R.id.school_list_surround)
    RecyclerView schoolListSurround;


    /**
     * Starts as an empty School from onCreate and is replaced by each server answer; onClick puts
     * it in every Intent under the key "school".
     */
    private School school;
    private static String TAG = "SchoolFragment";
    /**
     * Kept in a field so onDestroy can close it if it is still showing.
     */
    private Dialog showErweiMa;
    private String shareUrl = "";
    /**
     * Written on the download task's background thread and read by the dialog's save listener;
     * stays null until a download succeeds.
     */
    private Bitmap erweimaBitmap = null;

    /**
     * The first call creates the fragment, and every later call returns that same object.
     */
    public static SchoolFragment newInstance() {
        if (instance == null) {
            instance = new SchoolFragment();
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before isLoginAndHaveSchool, which reads the login state and token from
        // Preferences once the view is created.
        Preferences.init(getActivity());
        loading = Utils.createLoadingImgDialog(getActivity());
        // Gives onClick a non-null School to put in extras and read before any server answer
        // arrives.
        school = new School();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_schoolcentry, container, false);
        // Binding has to happen first, because isLoginAndHaveSchool may call setHasMsg, which
        // touches the bound panels.
        ButterKnife.bind(this, view);
        isLoginAndHaveSchool();
        return view;
    }

    /**
     * Shared refresh path, called from onCreateView, onResume and onActivityResult. If the user is
     * logged in but the token is empty, getSchoolFromService does nothing and the panels keep
     * their current visibility.
     */
    public void isLoginAndHaveSchool() {
        //判断是否已经登录,没有登录就相关按钮就进入登录界面
        if (Preferences.isLogin()) {
            //有登录信息，是否有学校信息
            String accessToken = Preferences.getAccessToken();
            //发送请求获取学校信息
            getSchoolFromService(accessToken);
        } else {
            setHasMsg(false);
        }
    }

    /**
     * Exactly one of the two panels is visible afterwards: the placeholder when false, the school
     * content when true.
     */
    private void setHasMsg(boolean isHasMsg) {
        if (!isHasMsg) {
            schoolNullContent.setVisibility(View.VISIBLE);
            schoolContent.setVisibility(View.GONE);
        } else {
            schoolNullContent.setVisibility(View.GONE);
            schoolContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume so changes made in the launched screens show on return. On
        // first display this follows the onCreateView call, so the request is made twice.
        isLoginAndHaveSchool();
    }

    /**
     * Skips everything for an empty token; otherwise shows the loading dialog if needed and asks
     * NetWorks for the user's school.
     */
    private void getSchoolFromService(String accessToken) {
        if (!TextUtils.isEmpty(accessToken)) {
            if (!loading.isShowing()) {
                loading.show();
            }
            NetWorks.getMySchool(accessToken, new getBeanCallback<School>() {
                @Override
                public void onSuccess(School school2Client) {
                    // An answer that comes after the tab was left has no views to fill.
                    if (!isAdded()) {
                        return;
                    }
                    // A null answer resets `school` to an empty object, so later taps do not pass
                    // on an earlier school.
                    if (school2Client == null) {
                        school = new School();
                        setHasMsg(false);
                    } else {
                        LogUtils.w(TAG, "服务器端获取的" + school2Client.toString());
                        try {
                            // If cloning throws, the exception is only printed, and the views and
                            // `school` stay as they were.
                            school = (School) school2Client.clone();
                            // only ids above 1 count as an existing school
                            if (school == null || school.getSchoolid() <= 1) {
                                setHasMsg(false);
                            } else {
                                // The school is stored in preferences before the views are filled.
                                Preferences.saveMySchool(school);
                                setHasMsg(true);
                                setSchool2View(school);
                            }
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailed(Throwable throwable) {
                    // A failure only shows the throwable's text as a short toast; the panels are
                    // not changed.
                    ToastUtils.ShortToast(getActivity(), throwable.toString());
                }
            });
            if (loading.isShowing()) {
                loading.dismiss();
            }
        }
    }

    /**
     * Status labels are only ever set here and never cleared back, so a row keeps a label from an
     * earlier call.
     */
    private void setSchool2View(School school2Client) {
        ImageLoaderUtils.displayCircle(getActivity(), schoolIcon, school2Client.getLogopic());
        // The path ends in the school id plus ".html"; for example, id 25 gives a path ending
        // "/school/25.html".
        shareUrl = "w.school-portal.example/school/" + school2Client.getSchoolid() + ".html";
        schoolSchoolname.setText(school2Client.getName());
        schoolClicks.setText("浏览次数：" + school2Client.getClicks());
        schoolZan.setText("点赞次数：" + school2Client.getZan());

        // The basic-info row is marked only when all seven text fields are non-empty; one null or
        // empty field leaves the label unchanged.
        if (!TextUtils.isEmpty(school2Client.getLogopic()) && !TextUtils.isEmpty(school2Client.getName())
                && !TextUtils.isEmpty(school2Client.getPhone()) && !TextUtils.isEmpty(school2Client.getLocation())
                && !TextUtils.isEmpty(school2Client.getAddress()) && !TextUtils.isEmpty(school2Client.getCost())
                && !TextUtils.isEmpty(school2Client.getDesc())) {
            schoolItemBasemessage.setRightText("完整");
            schoolItemBasemessage.setRightTextColor(getResources().getColor(R.color.allc));
        }

        // A null feature list counts as empty. Six or more features mark the row, so 5 does not
        // and 6 does.
        List<String> features = school2Client.getFeatures();
        if (features == null) {
            features = new ArrayList<>();
        }
        if (features.size() >= 6) {
            schoolItemFeature.setRightText("完整");
            schoolItemFeature.setRightTextColor(getResources().getColor(R.color.allc));
        }
        List<String> surrounds = school2Client.getSurroundpics();
        if (surrounds == null) {
            surrounds = new ArrayList<>();
        }
        LogUtils.w(TAG, "校园环境：" + surrounds.size());
        // An empty list leaves both views in the visibility they already had.
        if (surrounds.size() > 0) {
            schoolListSurround.setVisibility(View.VISIBLE);
            schoolTvSurround.setVisibility(View.GONE);
            // horizontal list that cannot be scrolled
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            };
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            schoolListSurround.setLayoutManager(linearLayoutManager);
            // Reads the list again from the school with the same null guard, then builds a fresh
            // adapter on each call.
            List<String> pics = school2Client.getSurroundpics();
            if (pics == null) {
                pics = new ArrayList<>();
            }
            adapter = new SchoolSurroundAdapter(getActivity(), pics);
            schoolListSurround.setAdapter(adapter);
        }


        // For example, 8 teachers gives "8" followed by the fixed suffix; with 0 the row keeps its
        // earlier text.
        if (school2Client.getTeacherSize() > 0) {
            schoolItemTeachers.setRightText(school2Client.getTeacherSize() + "位优秀老师");
        }

        List<String> dietpics = school2Client.getDietpics();
        if (dietpics == null) {
            dietpics = new ArrayList<>();
        }
        LogUtils.w(TAG, "校园饮食：" + dietpics.size());
        // The diet row needs both at least one picture and a non-empty description.
        if (dietpics.size() > 0 && !TextUtils.isEmpty(school2Client.getDietdesc())) {
            schoolItemDiet.setRightText("完整");
            schoolItemDiet.setRightTextColor(getResources().getColor(R.color.allc));
        }

    }

    /**
     * One handler serves every listed id. The Intent carries `school` from the start, but only
     * branches that call setClass use it.
     */
    @OnClick({R.id.school_null_create, R.id.school_erweima, R.id.school_preview,
            R.id.school_share, R.id.school_comment, R.id.school_item_basemessage, R.id.school_item_feature,
            R.id.school_item_surround, R.id.school_item_teachers, R.id.school_item_diet,R.id.school_demo})
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("school", school);
        switch (view.getId()) {
            // Creating a school needs a login; without one the login screen opens instead, and
            // neither path passes the school extra.
            case R.id.school_null_create:
                if (Preferences.isLogin()) {
                    Utils.IntentUtils(getActivity(), SchoolBaseMessageActivity.class);
                } else {
                    //没有登录信息
                    Utils.IntentUtils(getActivity(), LoginAndRegistActivity.class);
                }
                break;
            case R.id.school_erweima:
                //二维码
                showErweiMaDialog();
                break;
            case R.id.school_preview:
                //学校预览
                intent.setClass(getActivity(), SchoolPreviewActivity.class);
                startActivity(intent);
                break;
            case R.id.school_share:
                //学校分享
                if (!TextUtils.isEmpty(school.getLogopic())) {
                    new ShareAction(getActivity())
                            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.MORE)
                            .withTitle(school.getName())
                            .withText("点击即可查看" + school.getName() + "的详情信息")
                            .withMedia(new UMImage(getActivity(), school.getLogopic()))
                            .withTargetUrl("http://" + shareUrl)
                            .setCallback(umShareListener)
                            .open();
                }
                break;
            case R.id.school_comment:
                //学校评论
                intent.setClass(getActivity(), SchoolCommentActivity.class);
                startActivity(intent);
                break;
            case R.id.school_item_basemessage:
                //学校基本信息,传递一个School对象
                intent.setClass(getActivity(), SchoolBaseMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.school_item_feature:
                //学校特色,传递一个School对象
                intent.setClass(getActivity(), SchoolFeatureActivity.class);
                startActivity(intent);
                break;
            case R.id.school_item_surround:
                //学校校园
                intent.setClass(getActivity(), SchoolSurroundActivity.class);
                startActivity(intent);
                break;
            case R.id.school_item_teachers:
                //学校老师
                intent.setClass(getActivity(), SchoolTeachersActivity.class);
                startActivity(intent);
                break;
            case R.id.school_item_diet:
                //学校饮食
                intent.setClass(getActivity(), SchoolDietActivity.class);
                startActivity(intent);
                break;
            // Opens the preview screen through Utils with no school extra, unlike the
            // school_preview branch.
            case R.id.school_demo:
                Utils.IntentUtils(getActivity(), SchoolPreviewActivity.class);
                break;

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the QR dialog if it is open so it is not left showing after the fragment is
        // destroyed.
        if (showErweiMa != null)
            if (showErweiMa.isShowing())
                showErweiMa.dismiss();
    }

    /**
     * Builds a new dialog on every call, starts the QR download before showing it, and lets the
     * dialog's text save the downloaded bitmap under the school's name.
     */
    private void showErweiMaDialog() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.show_erweima_dialog, null);
        showErweiMa = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        showErweiMa.setContentView(view);
        ImageView imageView = (ImageView) view.findViewById(R.id.dialog_erweima_iv);
        TextView textView = (TextView) view.findViewById(R.id.dialog_erweima_tv);
        DownLoadAsy downLoadAsy = new DownLoadAsy(imageView);
        // The request URL is Constants.QRCODE_URL followed directly by shareUrl.
        downLoadAsy.execute(Constants.QRCODE_URL + shareUrl);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save call receives `erweimaBitmap` as it is at tap time, and the toast shows
                // the path that savePhoto returns.
                String savePhoto = Utils.savePhoto(erweimaBitmap, Utils.getLocalPath(), school.getName());
                Toast.makeText(getActivity(), "成功保存在本地：" + savePhoto, Toast.LENGTH_SHORT).show();
            }
        });

        Window dialogWindow = showErweiMa.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        // A tap outside the dialog closes it.
        showErweiMa.setCanceledOnTouchOutside(true);
        if (!showErweiMa.isShowing()) {
            showErweiMa.show();
        }
    }


    /**
     * An inner class, so it can write the fragment's `erweimaBitmap` field as well as return the
     * bitmap.
     */
    class DownLoadAsy extends AsyncTask<String, Void, Bitmap> {
        private ImageView imageview;

        public DownLoadAsy(ImageView imageview) {
            this.imageview = imageview;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            String url = params[0];
            try {
                // Glide's get() blocks until the image is ready, so it must run here off the main
                // thread; the result is a 380 by 380 pixel bitmap, center-cropped.
                erweimaBitmap = Glide.with(getActivity())
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .into(380, 380)
                        .get();
            } catch (InterruptedException e) {
                // On interruption or failure, the field keeps its previous value, which is null on
                // the first try, and that value is returned.
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return erweimaBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread; a null bitmap leaves the ImageView empty.
            imageview.setImageBitmap(bitmap);
        }
    }


    /**
     * Receives the outcome of a share started in onClick and shows one toast per outcome.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtils.w(TAG, "platform" + platform);

            // The platform is compared by enum name; WEIXIN_FAVORITE gets the collect message and
            // every other platform gets the share message.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(getActivity(), platform + getString(R.string.COLLECT_CUCCESS), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), platform + getString(R.string.SHARE_SUCCESS), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + getString(R.string.SHARE_ERROR), Toast.LENGTH_SHORT).show();
            if (t != null) {
                // The error detail goes only to the log, and only when a throwable is given.
                LogUtils.w("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + getString(R.string.SHARE_CANCEL), Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only when both resultCode and requestCode are 0 and data is present, and
        // refreshes only if the "isLoginSuccess" extra is true.
        if (resultCode == 0) {
            if (requestCode == 0) {
                if (data == null) {
                    return;
                }
                boolean isLoginSuccess = data.getBooleanExtra("isLoginSuccess", false);
                if (isLoginSuccess) {
                    isLoginAndHaveSchool();
                }
            }
        }
        // The superclass call runs on every result, including those ignored above.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
