/*
 * Lists feature strings in a RecyclerView and reports which row's delete icon was tapped. A tap
 * goes from the holder's onClick, through a DeleteButtonHolderClicks made in onCreateViewHolder,
 * to the getPositionCallback set with setCallback, which receives the row's layout position. The
 * adapter does not change its list on delete; it only reports the position.
 */
package com.welmevik.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmevik.R;
import com.welmevik.interfaces.getPositionCallback;

import java.util.List;

public class FeaturesAdapter extends RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder> {

    private String TAG = "SchoolFeaturesAdapter";
    private List<String> mData;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Must be set through setCallback before the first delete tap, because the listener below
     * calls it without a null check.
     */
    getPositionCallback callback;


    public FeaturesAdapter(Context context, List<String> mData) {
        this.mData = mData;
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public FeaturesAdapter.FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = mLayoutInflater.inflate(R.layout.item_feature, parent, false);
        FeatureViewHolder viewHolder;
        // Each holder gets its own listener, which forwards to whatever callback is set at tap
        // time, so setCallback may be called after holders exist.
        viewHolder = new FeatureViewHolder(view, new DeleteButtonHolderClicks() {
            @Override
            public void onDeleteClickListener(int position) {
                callback.getPosition(position);
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final FeaturesAdapter.FeatureViewHolder holder, int position) {
        String feature;
        // Reads the caller's list directly, so changes to that list show once the adapter is
        // notified.
        feature = mData.get(position);
        holder.itemFeatureText.setText(feature);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //点击删除按钮时,利用接口把该项的position传给callback
    public interface DeleteButtonHolderClicks {
        void onDeleteClickListener(int position);
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.item_feature_tv)
        TextView itemFeatureText;
        @BindView(R.id.item_feature_delete)
        ImageView itemFeatureDelete;
        FeaturesAdapter.DeleteButtonHolderClicks deleteButtonHolderClicks;

        FeatureViewHolder(View view,FeaturesAdapter.DeleteButtonHolderClicks deleteButtonHolderClicks) {
            super(view);
            ButterKnife.bind(this, view);
            this.deleteButtonHolderClicks=deleteButtonHolderClicks;
            itemFeatureDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition gives the row's place in the layout as drawn, and that index is
            // passed on to the callback.
            deleteButtonHolderClicks.onDeleteClickListener(getLayoutPosition());
        }
    }

    public getPositionCallback getCallback() {
        return callback;
    }

    public void setCallback(getPositionCallback callback) {
        this.callback = callback;
    }
}
