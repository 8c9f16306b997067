/*
 * Hosts three tabs in a RadioGroup and shows one fragment at a time in main_container, replacing
 * it whenever the checked tab changes. The search bar opens SearchArticleActivity.
 */
package com.welmevik.Activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.welmevik.R;
import com.welmevik.Utils.Utils;
import com.welmevik.fragments.MineFragment;
import com.welmevik.fragments.SchoolFragment;
import com.welmevik.fragments.VideoFragment;

/**
 * 主界面：顶部搜索文章，底部的视频、学校、我的三个标签，各自显示对应的 Fragment
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.main_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.IntentUtils(MainActivity.this, SearchArticleActivity.class);
            }
        });
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        // The initially checked tab is shown by hand only on a fresh start. After recreation the
        // fragment manager restores the fragment already in the container, so another replace is
        // not needed.
        if (savedInstanceState == null) {
            onCheckedChanged(tabs, tabs.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Stays null for any other id, including -1 when no button is checked, and in that case
        // nothing is replaced.
        Fragment tab = null;
        switch (checkedId) {
            case R.id.main_tab_video:
                tab = VideoFragment.newInstance();
                break;
            case R.id.main_tab_school:
                tab = SchoolFragment.newInstance();
                break;
            case R.id.main_tab_mine:
                tab = MineFragment.newInstance();
                break;
        }
        if (tab != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, tab).commit();
        }
    }
}
