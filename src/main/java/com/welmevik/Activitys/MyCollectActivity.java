/*
 * Shows the user's collected articles and videos as two tabs over one container. onCreate builds
 * both fragments, adds the article fragment as the starting content and listens to the radio
 * group. Each tab change recolors the two buttons and calls switchContent, which hides the current
 * fragment and adds or shows the chosen one. mContent tracks the visible fragment and must be set
 * before the first tab change, which setDefaultFragment does.
 */
package com.welmevik.Activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevik.R;
import com.welmevik.fragments.MyArticleFragment;
import com.welmevik.fragments.MyVideoFragment;
import com.welmevik.widgets.TitleView;

public class MyCollectActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.mycollect_articletab)
    RadioButton mycollectArticletab;
    @BindView(R.id.mycollect_videotab)
    RadioButton mycollectVideotab;
    @BindView(R.id.mycollect_radiogroup)
    RadioGroup mycollectRadiogroup;
    @BindView(R.id.mycollect_title)
    TitleView mycollectTitle;

    private Fragment mContent;
    private FragmentManager fm;
    private MyVideoFragment myVideoFragment;
    private MyArticleFragment myArticleFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments are not restored on recreation: the two tabs are added anew below, and the
        // restored tab choice then shows one of them.
        super.onCreate(null);
        setContentView(R.layout.activity_mycollection);
        ButterKnife.bind(this);
        mycollectTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myVideoFragment = MyVideoFragment.newInstance();
        myArticleFragment = MyArticleFragment.newInstance();
        // Same view ButterKnife bound above; the listener set next receives the tab changes.
        mycollectRadiogroup = (RadioGroup) findViewById(R.id.mycollect_radiogroup);
        mycollectRadiogroup.setOnCheckedChangeListener(this);
        // Adds the article fragment without hiding anything, so the article tab is the starting
        // state.
        setDefaultFragment(myArticleFragment);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Each case colors the chosen button orange and the other light9, then swaps the visible
        // fragment.
        switch (checkedId) {
            case R.id.mycollect_articletab:
                setCheckedColor(mycollectArticletab, mycollectVideotab);
                switchContent(mContent, myArticleFragment);
                break;
            case R.id.mycollect_videotab:
                setCheckedColor(mycollectVideotab, mycollectArticletab);
                switchContent(mContent, myVideoFragment);
                break;
        }
        ft.commitAllowingStateLoss();
    }

    private void setCheckedColor(RadioButton checked, RadioButton unChecked) {
        checked.setTextColor(getResources().getColor(R.color.orange));
        unChecked.setTextColor(getResources().getColor(R.color.light9));
    }

    /**
     * Does nothing when to is already showing. The first switch to a fragment adds it to the
     * container; later switches only toggle visibility, so each fragment keeps its views and
     * state. For example, article to video adds video and hides article, and video back to article
     * only shows article again.
     */
    public void switchContent(Fragment from, Fragment to) {
        if (mContent != to) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.mycollect_traincontainer, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            mContent = to;
        }
    }

    /**
     * Puts f in the container as the first content and records it in mContent so switchContent has
     * a fragment to hide. It also colors the article tab as selected, matching the article
     * fragment onCreate passes.
     */
    private void setDefaultFragment(Fragment f) {
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.mycollect_traincontainer, f);
        ft.commitAllowingStateLoss();
        mContent = f;
        setCheckedColor(mycollectArticletab, mycollectVideotab);
    }
}
