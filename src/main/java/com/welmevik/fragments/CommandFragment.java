/*
 * Fetches a list of video objects through NetWorks.getCommandVideos when the view is created and
 * shows it in a ListView. The adapter, click listener and divider are set only once a success
 * arrives, so the list stays empty until then. Tapping a row hands that video to the detail
 * screen.
 */
package com.welmevik.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevik.Activitys.VideoDetailActivity;
import com.welmevik.Adapters.videoCommandAdapter;
import com.welmevik.Beans.video;
import com.welmevik.R;
import com.welmevik.Utils.NetWorks;
import com.welmevik.interfaces.getBeanCallback;

import java.util.ArrayList;
import java.util.List;

public class CommandFragment extends Fragment {

    @BindView(R.id.command_list)
    ListView commandList;
    private videoCommandAdapter mAdapter;
    private List<video> mData;
    private static final String TAG = "CommandFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_videocommand, null);
        ButterKnife.bind(this, v);
        initViewsAndDatas();
        return v;
    }

    /**
     * Called once per onCreateView; mData is recreated here, so each view starts with an empty
     * list that the callback fills.
     */
    private void initViewsAndDatas() {
        mData = new ArrayList<>();
        NetWorks.getCommandVideos(new getBeanCallback<List<video>>() {
            @Override
            public void onSuccess(List<video> videoList) {
                // An answer that comes after the player was left has nowhere to go.
                if (!isAdded()) {
                    return;
                }
                // A null answer is treated as an empty list, so the adapter is still installed,
                // with zero rows.
                if (videoList == null) {
                    videoList = new ArrayList<>();
                }
                // Clearing before adding keeps mData equal to the latest answer; the adapter and
                // the click handler both read this same list, so positions match rows.
                mData.clear();
                mData.addAll(videoList);
                mAdapter = new videoCommandAdapter(getActivity(), mData);
                commandList.setAdapter(mAdapter);
                commandList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The video at the tapped position travels as the "video" extra; the host
                        // activity is then finished, so it is no longer on the back stack under
                        // the detail screen.
                        Intent toDetail = new Intent(getActivity(), VideoDetailActivity.class);
                        toDetail.putExtra("video", mData.get(position));
                        startActivity(toDetail);
                        getActivity().finish();
                    }
                });
                commandList.setDivider(null);
            }

            @Override
            public void onFailed(Throwable cause) {

            }
        });
    }
}
