/*
 * Lets the user edit a school's feature labels and upload them. The labels come from the School
 * passed in the intent. The three fixed labels are shown as check boxes and tracked by three
 * boolean flags; every other label goes into diyLable, which the RecyclerView adapter shows and
 * deletes from. Each change posts a what=-1 message to the handler, whose showLabelNum recounts
 * the set flags plus the adapter items into currentNum. The check box listeners and sendFeature
 * read that count to hold the total to MAX_LABEL_NUM. The title's right button joins fixed labels,
 * then custom ones, with CUT, posts them, and closes the screen.
 */
package com.welmevik.Activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmevik.Adapters.FeaturesAdapter;
import com.welmevik.Beans.School;
import com.welmevik.R;
import com.welmevik.Utils.LogUtils;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.ToastUtils;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Preferences;
import com.welmevik.interfaces.getBeanCallback;
import com.welmevik.interfaces.getPositionCallback;
import com.welmevik.widgets.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 *  学校特色标签的编辑与上传
 */
public class SchoolFeatureActivity extends BaseActivity implements View.OnFocusChangeListener, TextView.OnEditorActionListener{

    @BindView(R.id.schoolfeature_title)
    TitleView schoolfeatureTitle;
    @BindView(R.id.schoolfeature_lable_first)
    CheckBox schoolfeatureLableFirst;
    @BindView(R.id.schoolfeature_lable_second)
    CheckBox schoolfeatureLableSecond;
    @BindView(R.id.schoolfeature_lable_third)
    CheckBox schoolfeatureLableThird;
    @BindView(R.id.schoolfeature_list)
    RecyclerView schoolfeatureList;
    @BindView(R.id.schoolfeature_bottom_input)
    EditText schoolfeatureBottomInput;
    @BindView(R.id.schoolfeature_bottom)
    LinearLayout schoolfeatureBottom;
    @BindView(R.id.schoolfeature_add)
    Button schoolfeatureAdd;
    @BindView(R.id.schoolfeature_showNum)
    TextView schoolfeatureShowNum;
    private String TAG=SchoolFeatureActivity.class.getSimpleName();
    private School school;
    private List<String> currentFeatures; //当前学校的已有标签
    private FeaturesAdapter adapter;
    /**
     * Custom labels, meaning every current label except the three fixed ones; the adapter is built
     * from this list, and the delete callback indexes into it by position.
     */
    private List<String>diyLable;
    /**
     * Only showLabelNum writes it, so between a change and the next handled message it still holds
     * the previous total.
     */
    private int currentNum;// 设置中下方显示的当前标签数
    private static final int MAX_LABEL_NUM=6;//最大标签数
    private boolean firstIsChecked=false;//第一、二、三的学校规定标签是否被增加
    private boolean secondIsChecked=false;
    private boolean thirdIsChecked=false;
    private String feature; //输入的自定义标签
    private InputMethodManager imm;
    private static final String FIRST_LABEL="校车接送";
    private static final String SECOND_LABEL="小班制教学";
    private static final String THIRD_LABEL="中英双语";
private static final String CUT="::::::";//上传到服务器的分隔符
    /**
     * 用于更新当前的标签数量（加载进页面 或 1.2.3标签之一勾选或取消 或 增加或删除输入标签时触发）
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == -1 triggers a recount; sendEmptyMessage queues the message, so the
            // recount runs after the posting callback has returned.
            if (msg.what==-1){
                showLabelNum();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolfeature);
        ButterKnife.bind(this);
        // initDatas must run before initViews: it sets the check boxes while no change listeners
        // are attached yet, so those setChecked calls post no recount and hit no limit check.
        initDatas();
        initViews();
    }

    private void initDatas() {
        school= (School) getIntent().getSerializableExtra("school");
        // A missing extra falls back to a new School, and a null feature list from it becomes an
        // empty list below.
        if (school==null){
            school=new School();
        }
        currentFeatures = school.getFeatures();
        if (currentFeatures==null)
            currentFeatures=new ArrayList<>();

        //设置勾选的状态 及校验
        firstIsChecked=currentFeatures.contains(FIRST_LABEL);
        schoolfeatureLableFirst.setChecked(firstIsChecked);
        secondIsChecked=currentFeatures.contains(SECOND_LABEL);
        schoolfeatureLableSecond.setChecked(secondIsChecked);
        thirdIsChecked=currentFeatures.contains(THIRD_LABEL);
        schoolfeatureLableThird.setChecked(thirdIsChecked);

        //设置数据给适配器
        if (diyLable==null){
            diyLable=new ArrayList<>();
            diyLable.addAll(currentFeatures);
        }


        // Fixed labels are taken out of the copy so they appear only as check boxes;
        // remove(Object) drops one occurrence each.
        if (firstIsChecked)
            diyLable.remove(FIRST_LABEL);
        if (secondIsChecked)
            diyLable.remove(SECOND_LABEL);
        if (thirdIsChecked)
            diyLable.remove(THIRD_LABEL);

        LogUtils.w(TAG,"服务器校园特色数量"+diyLable.size());

        // This is queued and handled only after onCreate returns, which is after adapter is
        // assigned below, so showLabelNum can read its item count.
        handler.sendEmptyMessage(-1); //更新当前标签总数
        schoolfeatureList.setLayoutManager(new LinearLayoutManager(SchoolFeatureActivity.this));
        adapter=new FeaturesAdapter(this,diyLable);
        schoolfeatureList.setAdapter(adapter);
        // The adapter reports the tapped row's position, and it is used directly as an index into
        // diyLable, so the adapter's positions must match this list.
        adapter.setCallback(new getPositionCallback() {  //监听要删除的位置
            @Override
            public void getPosition(int pos) {
                String s = diyLable.get(pos); //获取当前需删除的标签值
                LogUtils.w(TAG,"要删除的位置和特色标签:"+pos+"<<"+s);
                // Removes by index, not by value, then refreshes the list and queues a recount.
                diyLable.remove(pos);
                adapter.notifyDataSetChanged();
                handler.sendEmptyMessage(-1); //更新显示数量
            }
        });
    }

    private void initViews() {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        schoolfeatureBottomInput.setOnEditorActionListener(this);
        schoolfeatureBottomInput.setOnFocusChangeListener(this);

        schoolfeatureLableFirst.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handler.sendEmptyMessage(-1); //延时更新显示
                // The recount is queued first, so it runs after this listener and sees the flag
                // set here. If the stored total is already MAX_LABEL_NUM, the box is unchecked
                // again. For example, with five custom labels and the second box checked the total
                // is 6. Checking the first box then re-enters this listener through
                // setChecked(false) with isChecked false, and that call's else branch leaves
                // firstIsChecked false.
                if (buttonView.isChecked()&&getCurrentNum() >= MAX_LABEL_NUM) {
                    buttonView.setChecked(false);
                    showToast("最大为6个");
                }  else {
                    firstIsChecked=isChecked;
                }
            }
        });
        // Same limit rule as the first box, for SECOND_LABEL.
        schoolfeatureLableSecond.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handler.sendEmptyMessage(-1);
                if (buttonView.isChecked()&&getCurrentNum() >= MAX_LABEL_NUM) {
                    buttonView.setChecked(false);
                    showToast("最大为6个");
                }  else {
                    secondIsChecked=isChecked;
                }
            }
        });
        // Same limit rule as the first box, for THIRD_LABEL.
        schoolfeatureLableThird.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handler.sendEmptyMessage(-1);
                if (buttonView.isChecked()&&getCurrentNum() >= MAX_LABEL_NUM) {
                    buttonView.setChecked(false);
                    showToast("最大为6个");
                }  else {
                    thirdIsChecked=isChecked;
                }
            }
        });

        schoolfeatureTitle.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Upload order is the fixed labels in first, second, third order, then the custom labels
        // in list order; the flags, not the check boxes, decide which fixed labels are sent.
        schoolfeatureTitle.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取最新的数据 并拼接好 上传
                List<String>uploadList=new ArrayList<>();
                if (firstIsChecked)
                    uploadList.add(FIRST_LABEL);
                if (secondIsChecked)
                    uploadList.add(SECOND_LABEL);
                if (thirdIsChecked)
                    uploadList.add(THIRD_LABEL);
                uploadList.addAll(diyLable);

                // The labels are joined by Utils.listToString with CUT as separator; with no
                // labels the list passed is empty.
                String uploadFeaturesStr = Utils.listToString(uploadList, CUT);

                // 11 is the key given to postSchoolKY, with the joined string as its value.
                post2Server(11,uploadFeaturesStr);
                LogUtils.w(TAG,"上传的数据"+uploadFeaturesStr);
            }
        });
    }

    private void post2Server(int k,String v) {
        //上传结束后返回
        NetWorks.postSchoolKY(Preferences.getAccessToken(), k, v, new getBeanCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtils.ShortToast(SchoolFeatureActivity.this,aBoolean?"上传成功":"上传失败");
                finish();
            }

            @Override
            public void onFailed(Throwable throwable) {
                ToastUtils.ShortToast(SchoolFeatureActivity.this,"上传失败");
                finish();
            }
        });
    }

    /**
     * Returns the total from the last handled recount, not a fresh count.
     */
    public int getCurrentNum() {
      return currentNum;
    }

    /**
     * The total is the number of set flags plus the adapter's item count. For example, one checked
     * box and three custom labels show "4/6".
     */
    private void showLabelNum() {
        int num=0;
        if (firstIsChecked){
            num++;
        }
        if (secondIsChecked){
            num++;
        }
        if (thirdIsChecked){
            num++;
        }

        num+=adapter.getItemCount();
        currentNum = num;

        schoolfeatureShowNum.setText(currentNum+"/"+MAX_LABEL_NUM);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        //加背景 显示键盘
        schoolfeatureBottomInput.setSelected(hasFocus); //标签输入框的背景
        if (hasFocus) { //显示键盘
            // toggleSoftInput brings up the keyboard when focus arrives; losing focus hides it and
            // restores the add button and counter.
            imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
        } else {        //隐藏键盘
            imm.hideSoftInputFromWindow(schoolfeatureBottomInput.getWindowToken(),0);
            back2ShowAdd();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        //监听键盘的发送键 等效于 sendFeature
        switch (actionId){
            case EditorInfo.IME_ACTION_SEND:
                sendFeature();
                break;
        }
        // Returning false leaves the send action unconsumed, so the editor's default handling
        // still runs after sendFeature.
        return false;
    }

    @OnClick({R.id.schoolfeature_bottom_confirm, R.id.schoolfeature_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.schoolfeature_bottom_confirm:
                sendFeature();
                break;
            case R.id.schoolfeature_add:
                showBottomInputAndSend();
                break;
        }
    }

    private void sendFeature() {
        feature=schoolfeatureBottomInput.getText().toString().trim();
        // The input is trimmed first; an empty result or more than 10 characters is rejected, and
        // the text stays in the box for editing.
        if (TextUtils.isEmpty(feature)||feature.length()>10){ //判定是否为空
            showToast("请输入十个字以内的中文");
        } else if (feature.equals(FIRST_LABEL)||feature.equals(SECOND_LABEL)||feature.equals(THIRD_LABEL)
                || diyLable.contains(feature)) {
            // The three fixed labels and the custom ones already added are compared here.
            showToast("已存在该标签，请重新输入");
            // A duplicate, either a fixed label or an existing custom one, clears the input but
            // leaves the input bar open.
            schoolfeatureBottomInput.setText("");
        } else {
            // The recount is queued before the add, so the limit check below uses the previous
            // total, and the queued recount then includes the new label.
            handler.sendEmptyMessage(-1); //触发更新显示
            // For example, a total of 5 allows a sixth label; at 6 the label is dropped with a
            // toast. Either way the input bar then closes.
            if (getCurrentNum()<MAX_LABEL_NUM){
                diyLable.add(feature);
                adapter.notifyDataSetChanged();
            } else {
                showToast("最大为6个");
            }
            back2ShowAdd();
        }
    }

    private void back2ShowAdd() {
        schoolfeatureBottom.setVisibility(View.GONE);
        schoolfeatureShowNum.setVisibility(View.VISIBLE);
        schoolfeatureAdd.setVisibility(View.VISIBLE);
        schoolfeatureBottomInput.setText(""); //置空 防止重复发送
        // Clearing focus fires onFocusChange with false, which hides the keyboard and calls this
        // method again; the second pass repeats the same settings.
        schoolfeatureBottomInput.clearFocus();//失去焦点
    }

    private void showBottomInputAndSend() {
        schoolfeatureShowNum.setVisibility(View.GONE);
        schoolfeatureAdd.setVisibility(View.GONE);
        schoolfeatureBottom.setVisibility(View.VISIBLE);
        // requestFocus fires onFocusChange, which shows the keyboard for the input bar made
        // visible above.
        schoolfeatureBottomInput.requestFocus();//获取焦点并弹出键盘
    }

}
