package com.welmevik.Activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioGroup;

import com.welmevik.R;
import com.welmevik.fragments.MineFragment;

/**
 * 主界面：底部的视频、学校、我的三个标签，各自显示对应的 Fragment
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = (RadioGroup) findViewById(R.id.main_tabs);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.main_tab_video);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment tab = null;
        switch (checkedId) {
            case R.id.main_tab_mine:
                tab = MineFragment.newInstance();
                break;
        }
        if (tab != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, tab).commit();
        }
    }
}
