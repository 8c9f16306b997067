/*
 * Shows a school's introduction page in a WebView. initData reads the School from the intent,
 * builds the page address from its id, and calls initView. initView wires the back button, loads
 * the page, and sets a client. Once each page finishes, that client shows the reload view when no
 * network is available and hides it otherwise. A click on the reload control runs initData again,
 * which rebuilds the address and loads the page afresh.
 */
package com.welmevik.Activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmevik.Beans.School;
import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.ToolsUtil;
import com.welmevik.widgets.TitleView;

/**
 * 校园介绍
 */
public class SchoolPreviewActivity extends BaseActivity{
    private String TAG=SchoolPreviewActivity.class.getSimpleName();
    @BindView(R.id.schoolpreview_title)
    TitleView schoolpreviewTitle;
    @BindView(R.id.schoolpreview_webview)
    WebView schoolpreviewWebview;
    @BindView(R.id.schoolpreview_reLoadView)
    View schoolPreviewReLoadimg;
    private int schoolId;          //学校ID
    private String schoolUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolpreview);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        School school= (School) getIntent().getSerializableExtra("school");   //从上一界面获得学校的实体
        if (school==null){
            school=new School();
        }
        schoolId=school.getSchoolid();

        // Ids of 1 or below, including any id a fallback School returns, map to the page for id 1;
        // id 7, for example, maps to page 7.
        if (schoolId<=1) {
            schoolUrl="http://w.school-site.example/school/1.html";
        }else {
            schoolUrl="http://w.school-site.example/school/"+schoolId+".html";
        }

        initView();
    }

    private void initView() {
        schoolpreviewTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        schoolpreviewWebview.loadUrl(schoolUrl);
        LogUtils.w(TAG,schoolUrl);
        schoolpreviewWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The network state, not the outcome of the load, decides whether the reload view
                // shows.
                if (ToolsUtil.isNetworkAvailable(SchoolPreviewActivity.this)) {
                    schoolPreviewReLoadimg.setVisibility(View.GONE);
                } else {
                    schoolPreviewReLoadimg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.articleDetail_reLoad)
    public void onClick() {
        // Rebuilds from the intent and reloads the page; it also sets the back listener and web
        // client again.
        initData();
    }
}
