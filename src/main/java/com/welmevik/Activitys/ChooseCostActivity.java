/*
 * Shows a full-screen list of fixed cost ranges and hands the chosen one back to the activity that
 * started it. Tapping a row only stores its string, and tapping the confirm button returns that
 * string as the "cost" extra with RESULT_OK and closes the screen. If no row has been tapped,
 * confirm does nothing.
 */
package com.welmevik.Activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmevik.Adapters.ChooseCostAdapter;
import com.welmevik.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseCostActivity extends Activity {

    @BindView(R.id.choosecost_list)
    ListView choosecostList;
    private ChooseCostAdapter adapter;
    private List<String> mData;
    /**
     * Empty means nothing has been picked yet; showSelectedResult checks for it.
     */
    private String result = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_choosecost);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        mData = new ArrayList<>();
        // Each entry is two numbers joined by "::::::"; the string is returned to the caller
        // unchanged and its display is left to ChooseCostAdapter.
        mData.add("0::::::5000");
        mData.add("5000::::::10000");
        mData.add("10000::::::15000");
        mData.add("15000::::::20000");
        mData.add("20000::::::30000");
        mData.add("30000::::::200000");
        adapter = new ChooseCostAdapter(this, mData);
        choosecostList.setAdapter(adapter);
        choosecostList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A later tap overwrites an earlier one, so the last row tapped is returned.
                result = mData.get(position);
            }
        });
    }

    @OnClick(R.id.choosecost_btn)
    public void onClick() {
        showSelectedResult();
    }

    public void showSelectedResult() {
        if (!TextUtils.isEmpty(result)) {
            Intent intent = new Intent();
            intent.putExtra("cost", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
