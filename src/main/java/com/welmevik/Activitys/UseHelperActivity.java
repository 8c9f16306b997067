/*
 * Shows the usage help layout; the title bar's back action, its only behaviour, closes the screen.
 */
package com.welmevik.Activitys;

import android.os.Bundle;
import android.view.View;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

public class UseHelperActivity extends BaseActivity {
    private TitleView ttv_usehelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usehelper);
        // The title view is looked up by hand with findViewById rather than through a binding
        // class.
        ttv_usehelp = (TitleView) findViewById(R.id.userhelp_title);
        ttv_usehelp.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
