/*
 * Supplies video items to an AdapterView through BaseAdapter, each item_videocommand row showing a
 * picture, title, description and play and collect counts. getView reuses a passed-in convertView
 * and its ViewHolder tag, and inflates and looks up the four views only when no view is given.
 * getCount, getItem and getView read the list the constructor received directly.
 */
package com.welmevik.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmevik.Beans.video;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;

import java.util.List;

public class videoCommandAdapter extends BaseAdapter {
    private List<video> mData;
    private Context mContext;
    private LayoutInflater inflater;

    public videoCommandAdapter(Context mContext, List<video> mData){
        this.mData = mData;
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // mData must be non-null, or this call throws.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items shift in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        video v = mData.get(position);

        if (convertView == null){

            holder = new ViewHolder();
            // Inflated with a null parent, so the layout params of the row's root from XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_videocommand, null);

            holder.videocommandPic = (ImageView) convertView.findViewById(R.id.videocommand_pic);
            holder.videocommandTitle = (TextView) convertView.findViewById(R.id.videocommand_title);
            holder.videocommandCollects = (TextView) convertView.findViewById(R.id.videocommand_collects);
            holder.videocommandContent = (TextView) convertView.findViewById(R.id.videocommand_content);

            // Storing the holder as the tag lets a recycled view skip the findViewById calls.
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.videocommandTitle.setText(v.getTitle());
        holder.videocommandContent.setText(v.getDesc());
        holder.videocommandCollects.setText("播放： " + v.getClick() + " / 收藏： " +v.getCollects());

        ImageLoaderUtils.display(mContext, holder.videocommandPic, v.getPic_url(), 65*2, 40*2);

        return convertView;
    }

    class ViewHolder{
        ImageView videocommandPic;
        TextView videocommandTitle;
        TextView videocommandCollects;
        TextView videocommandContent;

    }
}
