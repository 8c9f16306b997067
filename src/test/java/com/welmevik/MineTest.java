/*
 * Walks through the Mine tab's secondary screens against the test server: settings with the
 * Wi-Fi-only switch and cache clearing, help, feedback, the about screen's update and install,
 * pushed messages, and the avatar flow. Each screen is reached from the mine tab, driven with
 * Harness clicks, and checked on screen and, where it matters, on the server. The avatar tests
 * compare the bytes the server serves with the bytes saved before upload. They use
 * whileAnswersWait to cancel an upload while it is still in flight.
 */
package com.welmevik;

import static com.welmevik.Harness.click;
import static com.welmevik.Harness.text;
import static com.welmevik.Harness.type;
import static com.welmevik.Harness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Switch;

import com.welmevik.Activitys.AboutUsActivity;
import com.welmevik.Activitys.FeedbackActivity;
import com.welmevik.Activitys.MessageActivity;
import com.welmevik.Activitys.MessageDetailActivity;
import com.welmevik.Activitys.MyProfileActivity;
import com.welmevik.Activitys.SoftSetActivity;
import com.welmevik.Activitys.UseHelperActivity;
import com.welmevik.Beans.LoginResult;
import com.welmevik.Beans.MyProfile;
import com.welmevik.Utils.NetWorks;
import com.welmevik.commons.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

/** The Mine tab's other entries: settings, help, feedback, about, messages, and the avatar. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends Screens {

    @Before
    public void setUp() {
        Harness.startServer();
        Harness.online(true);
        Preferences.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsSwitchWifiOnlyAndClearTheCache() throws Exception {
        // Writes exactly 1024 by 1024 bytes into the cache directory, so the screen shows 1.00MB.
        try (FileOutputStream cached = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png"))) {
            cached.write(new byte[1024 * 1024]);
        }
        SoftSetActivity settings = fromMineTab(R.id.mine_systemsetting, SoftSetActivity.class);
        Switch wifiOnly = (Switch) settings.findViewById(R.id.softset_wifi);
        // Wi-Fi-only starts on, and one click turns it off in Preferences.
        assertTrue(wifiOnly.isChecked());
        click(wifiOnly);
        assertFalse(Preferences.isOnlyWifi());

        assertEquals("1.00MB", text(settings, R.id.softset_cacheSize));
        click(settings, R.id.softset_cleanCache);
        // Clearing empties the directory, so the size and the file count both drop to zero.
        assertEquals("0.00MB", text(settings, R.id.softset_cacheSize));
        assertEquals(0, settings.getCacheDir().listFiles().length);
    }

    @Test
    public void helpOpensAndGoesBack() {
        UseHelperActivity help = fromMineTab(R.id.mine_usehelping, UseHelperActivity.class);
        assertEquals(help.getString(R.string.mine_usehelping), text(help, R.id.title_text));
        click(help, R.id.title_back);
        assertTrue(help.isFinishing());
    }

    @Test
    public void feedbackIsSentAndThanked() {
        FeedbackActivity feedback = fromMineTab(R.id.mine_feedback, FeedbackActivity.class);
        click(feedback, R.id.feedback_submit);
        // Empty feedback is not sent, so the screen stays open.
        assertFalse(feedback.isFinishing());
        type(feedback, R.id.feedback_input, "希望多一些绘本视频");
        click(feedback, R.id.feedback_submit);
        // The screen finishes only after the server has answered.
        waitFor(feedback::isFinishing);
        assertEquals("感谢您宝贵的意见~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutShowsTheVersionAndInstallsTheNewerOne() {
        AboutUsActivity about = fromMineTab(R.id.mine_about, AboutUsActivity.class);
        assertEquals("版本号：1.0", text(about, R.id.aboutus_versionname));
        click(about, R.id.aboutus_checkversion);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the update downloads the package, then starts an install view intent on the
        // saved file.
        click(update.getButton(DialogInterface.BUTTON_POSITIVE));

        waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("welmevik.apk", apk.getName());
        assertTrue(apk.length() > 0);
    }

    private static void push(String title, String message) {
        // Delivers a JPush message broadcast to the app's own package; idling lets the receiver
        // handle it.
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra(JPushInterface.EXTRA_TITLE, title);
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, message);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushedMessagesAreListedOpenedDeletedAndCleared() {
        push("开学通知", "九月一日开学");
        push("放假通知", "国庆放假七天");
        MessageActivity messages = fromMineTab(R.id.mine_message, MessageActivity.class);
        RecyclerView list = (RecyclerView) messages.findViewById(R.id.message_list);
        assertEquals(2, list.getAdapter().getItemCount());

        // Position 0 is the later push, so its detail shows the second message.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        MessageDetailActivity detail = next(messages, MessageDetailActivity.class);
        assertEquals("国庆放假七天", text(detail, R.id.messagedetail_content));

        // Long-pressing position 1, the earlier push, and confirming deletes it, leaving only the
        // later one.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, list.getAdapter().getItemCount());
        // Idles so the list rebinds before the remaining row's title is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("放假通知", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.message_title)).getText().toString());

        click(messages, R.id.title_right);
        // The title bar's right button clears every message.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndSaved() throws Exception {
        String token = logIn(Harness.newPhone());
        MyProfileActivity profile = start(MyProfileActivity.class, null);
        // Asks the server for the saved icon address on every call.
        Callable<String> savedIcon = () -> Harness.call((Harness.Request<MyProfile>) cb -> NetWorks.getMyProfile(token, cb)).getMineIcon();
        String first = choosePicture(profile, R.id.myprofile_icon, Color.RED);
        // saved on the server, and the screen has read its profile back
        waitFor(() -> first.equals(savedIcon.call())
                && Preferences.getMyProfile() != null && first.equals(Preferences.getMyProfile().getMineIcon()));
        // The server must serve exactly the bytes saved before upload.
        assertArrayEquals(savedBeforeUpload(first), Harness.fetch(first));

        // a second picture in the same visit is saved under a name of its own, and the first is deleted
        String second = choosePicture(profile, R.id.myprofile_icon, Color.BLUE);
        assertNotEquals(first, second);
        waitFor(() -> second.equals(savedIcon.call()));
        assertArrayEquals(savedBeforeUpload(second), Harness.fetch(second));
        // The replaced picture stops being served, so fetch returns null.
        waitFor(() -> Harness.fetch(first) == null);
    }

    @Test
    public void aCancelledOrRefusedAvatarLeavesTheScreenUsableAndKeepsTheOldOne() throws Exception {
        String phone = Harness.newPhone();
        logIn(phone);
        MyProfileActivity profile = start(MyProfileActivity.class, null);
        // the album is left without a choice
        click(profile, R.id.myprofile_icon);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_choose_tuku));
        // Answers the album request with a cancel and no data; no dialog may stay up afterwards.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertFalse(aDialogIsShowing(profile));

        // an upload cancelled from its progress dialog does not cancel the next one
        Harness.whileAnswersWait(() -> {
            cropPicture(profile, R.id.myprofile_icon, Color.GREEN);
            Harness.untilARequestWaits();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            // Cancels the held upload from its progress dialog while its request waits at the
            // server.
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE));
        });
        waitFor(() -> !aDialogIsShowing(profile));
        String first = choosePicture(profile, R.id.myprofile_icon, Color.RED);
        waitFor(() -> Preferences.getMyProfile() != null && first.equals(Preferences.getMyProfile().getMineIcon()));
        assertArrayEquals(savedBeforeUpload(first), Harness.fetch(first));

        // signed in again elsewhere, this screen's session is refused: the new picture is not saved, the old one stays
        Harness.call((Harness.Request<LoginResult>) cb -> NetWorks.getTokenFromPhone(phone, cb));
        choosePicture(profile, R.id.myprofile_icon, Color.BLUE);
        waitFor(() -> "失败".equals(ShadowToast.getTextOfLatestToast()));
        assertKeepsServing(first);
        assertFalse(aDialogIsShowing(profile));
    }

    @Test
    public void leavingAboutDuringTheDownloadShowsNoProgressAfterwards() {
        AboutUsActivity about = fromMineTab(R.id.mine_about, AboutUsActivity.class);
        click(about, R.id.aboutus_checkversion);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Confirms the download, then closes and destroys the screen before the download ends.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        about.finish();
        destroy(about);
        // Dialog count once the screen is gone; the finished download must not add to it.
        int shown = ShadowDialog.getShownDialogs().size();
        waitFor(() -> "文件下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // the closed screen put up no progress dialog
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
