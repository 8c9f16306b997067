/*
 * Shows the locations string array as a plain list. Tapping a row returns that row's text under
 * the extra "location" with RESULT_OK and closes the screen. The title's back button closes the
 * screen without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.welmevik.Activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welmevik.R;
import com.welmevik.widgets.TitleView;

/**
 * 选择地区，选中后以 "location" 返回
 */
public class ChooseLocationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chooselocation);
        // Declared final so the click listener can index the same array the adapter displays.
        // ArrayAdapter shows the elements in order, so a position maps directly to an index; for
        // example, tapping the third row returns locations[2].
        final String[] locations = getResources().getStringArray(R.array.locations);
        ListView list = (ListView) findViewById(R.id.chooselocation_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, locations));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("location", locations[position]);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        ((TitleView) findViewById(R.id.chooselocation_title)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
