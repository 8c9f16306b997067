/*
 * Application subclass that sets up the app-wide SDKs each time a process starts, and exposes
 * itself through getInstance. The instance initializer registers the share platforms' keys before
 * onCreate runs. onCreate then stores the singleton and initializes UMShareAPI, JPush and SMSSDK.
 * It initializes the EMClient chat SDK only when the current process is the main app process. An
 * isLogin flag with a getter and setter is also kept here.
 */
package com.welmevik.Activitys;

import android.app.ActivityManager;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.welmevik.Utils.LogUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.Iterator;
import java.util.List;

public class MyApplication extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static MyApplication myApplication = null ;

    {
        // 配置分享平台
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY","YOUR_SINA_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID","YOUR_QQ_APP_KEY");
        Config.REDIRECT_URL ="http://sns.whalecloud.com/sina2/callback";
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * Starts false on each process start; nothing in this class persists it.
     */
    public boolean isLogin=false;
    /**
     * Guards EMClient initialization so it runs at most once per application instance.
     */
    private boolean isInit=false;

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
        UMShareAPI.get(this);
        initEasemob();
        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
        String sdkVersion = "6.2.1";
        LogUtils.w("umengversion","umeng版本号："+sdkVersion);
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        Config.REDIRECT_URL ="http://sns.whalecloud.com/sina2/callback";
    }

    public static MyApplication getInstance() {
        return myApplication;
    }


    /**
     * 只在主进程中初始化环信
     */
    private void initEasemob() {

        // Every process of the app runs onCreate. Comparing the process name with the package
        // name, which is the main process's default name, keeps EMClient from being initialized in
        // other processes. If no name is found, initialization is skipped.
        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);
        if (processAppName == null || !processAppName.equalsIgnoreCase(getApplicationContext().getPackageName())) {
        } else {
            if (!isInit) {
                EMOptions options = initOptions();
                EMClient.getInstance().init(getApplicationContext(), options);
                EMClient.getInstance().setDebugMode(false);
                isInit=true;
            }
        }
    }

    /**
     * 根据Pid得到进程名
     */
    private String getAppName(int pID) {
        // Returns the name of the first running app process whose pid matches, or null if none
        // does.
        String processName = null;
        ActivityManager am = (ActivityManager) this.getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    private EMOptions initOptions() {
        EMOptions options = new EMOptions();
        options.setAutoLogin(true);          //设置是否自动登录
        options.setRequireAck(true);        //设置发送的消息是否需要已读回执
        options.setRequireDeliveryAck(true);  //设置发送的消息是否需要送达回执

        options.setRequireServerAck(true);
        options.setSortMessageByServerTime(false);//设置是否按服务器时间排序消息
        options.setAcceptInvitationAlways(false);//设置是否自动接受好友邀请
        options.setAutoAcceptGroupInvitation(false);  //设置是否自动接受群组邀请
        options.setDeleteMessagesAsExitGroup(false);  //用户退群时是否删除与群相关本地聊天记录
        options.allowChatroomOwnerLeave(true);   //是否允许聊天室群主离开
        return options;
    }
}
