/*
 * Lists Teacher entries in a RecyclerView, each item_teacher row showing a picture, name,
 * description, sex icon and delete button. onCreateViewHolder gives each holder a
 * DeleteButtonHolderClicks. A delete tap travels from the holder's onClick, carrying the adapter
 * position, through that object to the getPositionCallback set by setCallback. The item is then
 * removed from mDataList and the whole list redrawn. setCallback must be called before the first
 * delete tap, because the click path calls the callback directly.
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

import com.welmevik.Activitys.SchoolAddTeacherActivity;
import com.welmevik.Adapters.base.ListBaseAdapter;
import com.welmevik.Beans.Teacher;
import com.welmevik.R;
import com.welmevik.Utils.ImageLoaderUtils;
import com.welmevik.Utils.LogUtils;
import com.welmevik.interfaces.getPositionCallback;

public class TeachersAdapter extends ListBaseAdapter<Teacher> {

    private String TAG = "SchoolTeachersAdapter";
    private LayoutInflater mLayoutInflater;

    /**
     * Receives the position of each deleted teacher before the item leaves mDataList, and is set
     * through setCallback.
     */
    getPositionCallback callback;

    public getPositionCallback getCallback() {
        return callback;
    }

    public void setCallback(getPositionCallback callback) {
        this.callback = callback;
    }

    public TeachersAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = mLayoutInflater.inflate(R.layout.item_teacher, parent, false);
        TeacherItemViewHolder viewHolder = new TeacherItemViewHolder(layout,
                new DeleteButtonHolderClicks() {
                    @Override
                    public void onDeleteClickListener(int Position) {
                        // Runs before the removal, so mDataList still holds the item at that index
                        // at this point. For example, deleting row 2 of 5 reports 2, then the list
                        // shrinks to 4 and the old row 3 becomes row 2.
                        callback.getPosition(Position);
                        mDataList.remove(Position);

                        // notifyDataSetChanged rebinds every row, so the rows after the removed
                        // one show at their new positions.
                        notifyDataSetChanged();

                        LogUtils.w(TAG, "删除的位置：" + Position);
                    }
                }
        );
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        Teacher teacher = mDataList.get(position);

        if (teacher != null) {
            // Requests a picture of 115 * 2 = 230 by 130 * 2 = 260 from the loader.
            ImageLoaderUtils.display(mContext, ((TeacherItemViewHolder) holder).itemTeacherPic,
                    teacher.getIconpic(), 115*2, 130*2);

            ((TeacherItemViewHolder) holder).itemTeacherName.setText(teacher.getName());
            ((TeacherItemViewHolder) holder).itemTeacherDesc.setText(teacher.getDesc());

            // Only MALE maps to the male icon; any other value shows the female icon.
            int sex = teacher.getSex() == SchoolAddTeacherActivity.MALE ? R.drawable.male : R.drawable.female;
            ((TeacherItemViewHolder) holder).itemTeacherSex.setImageResource(sex);

        }
    }

    /**
     * 实现删除按钮单击事件的接口
     */
    public interface DeleteButtonHolderClicks{
        /**
         * Receives the adapter position of the row whose delete button was tapped.
         */
        public void onDeleteClickListener(int Position);
    }

    class TeacherItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        @BindView(R.id.item_teacher_pic)
        ImageView itemTeacherPic;
        @BindView(R.id.item_teacher_name)
        TextView itemTeacherName;
        @BindView(R.id.item_teacher_desc)
        TextView itemTeacherDesc;
        @BindView(R.id.item_teacher_delete)
        ImageView itemTeacherDelete;
        @BindView(R.id.item_teacher_sex)
        ImageView itemTeacherSex;

        /**
         * Supplied to each holder by onCreateViewHolder, and onClick forwards delete taps to it.
         */
        DeleteButtonHolderClicks deleteButtonHolderClicks;


        TeacherItemViewHolder(View view, DeleteButtonHolderClicks clicks) {
            super(view);
            ButterKnife.bind(this, view);

            this.deleteButtonHolderClicks = clicks;
            // The holder listens only on the delete button, not on the whole row.
            itemTeacherDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter position is passed on to mDataList.remove. A second tap before the list
            // is laid out again after a removal has no position yet and is ignored.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                deleteButtonHolderClicks.onDeleteClickListener(position);
            }
        }
    }

}
