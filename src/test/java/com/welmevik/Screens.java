/*
 * Base of the screen tests. Every screen is started through a Robolectric ActivityController and
 * recorded, so later steps can pause, resume, stop, recreate or destroy that same screen by
 * matching its instance. Static helpers log in and post comments through NetWorks, and walk the
 * album, picker and crop steps the upload screens use, reading the stored key back from the
 * QiNiuUpLoad log. next consumes the intent a screen recorded, so call it once per launch. After
 * each test every screen still alive is destroyed, and pending answers are settled.
 */
package com.welmevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.welmevik.Activitys.MainActivity;
import com.welmevik.Beans.LoginResult;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Constants;
import com.welmevik.commons.Preferences;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Base of the screen tests: starts screens as the app starts them, and closes them all afterwards. */
public abstract class Screens {
    /**
     * Every controller started in this test, in order. The lifecycle helpers find a screen here by
     * identity and ignore screens not started through start or next.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, so it is ready for taps when
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the screen that the given one asked for last, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        // Takes the intent off the screen's queue, so a second call for the same launch finds
        // nothing and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent fails here too, before its component is read.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return start(screen, intent);
    }

    /** Logs in on the server as the login screen does, keeps the token as it does, and returns it. */
    protected static String logIn(String phone) {
        String token = Harness.call((Harness.Request<LoginResult>) cb -> NetWorks.getTokenFromPhone(phone, cb)).getAccessToke();
        // The token is stored where the app reads it, so screens started afterwards act as this
        // user.
        Preferences.setAccessToken(token);
        return token;
    }

    /** Posts comments "评论<time>" on an article (type 0) or video (type 1), one second apart from the given time. */
    protected static void postComments(String token, int type, int id, int count, int firstTime) {
        for (int i = 0; i < count; i++) {
            int time = firstTime + i;
            Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postComment(type, token, id, time, "评论" + time, cb));
        }
    }

    /** Starts the app and opens its Mine tab. */
    protected MainActivity mineTab() {
        MainActivity main = start(MainActivity.class, null);
        Harness.click(main, R.id.main_tab_mine);
        return main;
    }

    /** Opens an entry of the Mine tab from the app's start, and returns the screen it leads to. */
    protected <T extends Activity> T fromMineTab(int entry, Class<T> screen) {
        MainActivity main = mineTab();
        Harness.click(main, entry);
        return next(main, screen);
    }

    /**
     * On a screen that uploads a picture (avatar, logo): taps the entry, takes the album, answers the picker and the
     * crop with a picture of the given colour, and returns the address the upload stored it at.
     */
    protected static String choosePicture(Activity screen, int entry, int color) throws Exception {
        // The log lines are counted first, so the upload started now is the first line after that
        // count, whatever earlier uploads logged.
        int uploads = ShadowLog.getLogsForTag("QiNiuUpLoad").size();
        cropPicture(screen, entry, color);
        // a finished upload logs "<key>上传完成"
        Harness.waitFor(() -> ShadowLog.getLogsForTag("QiNiuUpLoad").size() > uploads);
        String logged = ShadowLog.getLogsForTag("QiNiuUpLoad").get(uploads).msg;
        // The key is the log line without its finished suffix. Prefixed with the picture address,
        // it is where the upload stored the picture.
        return Constants.PICTURE_URL + logged.substring(0, logged.length() - "上传完成".length());
    }

    /** The steps of choosePicture up to the crop's answer, which starts the upload. */
    protected static void cropPicture(Activity screen, int entry, int color) throws Exception {
        Harness.click(screen, entry);
        // Takes the album entry of the dialog the tap opened.
        Harness.click(ShadowDialog.getLatestDialog().findViewById(R.id.photo_choose_tuku));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = File.createTempFile("photo", ".png");
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The screen must ask to crop exactly the picture it was handed.
        assertEquals(Uri.fromFile(photo), crop.getData());
        // The crop answers with a 150 by 150 bitmap in the data extra, filled with the given
        // colour so that calls with different colours upload different bytes.
        Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(color);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
    }

    /** Checks for half a second that the address goes on serving the picture saved before its upload. */
    protected static void assertKeepsServing(String address) throws Exception {
        // Twenty checks 25 milliseconds apart make up the half second; any change, or a failure to
        // serve, fails the test.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            org.junit.Assert.assertArrayEquals(savedBeforeUpload(address), Harness.fetch(address));
        }
    }

    /** The picture the app saved on the device before uploading it to the given address. */
    protected static byte[] savedBeforeUpload(String address) {
        // The local file is named by the address's key, under the app's local path.
        return Utils.File2byte(new File(Utils.getLocalPath(), address.substring(Constants.PICTURE_URL.length())));
    }

    /** Pauses and resumes a started screen, as when the user comes back to it from another. */
    protected void comeBackTo(Activity screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                // Pausing first keeps the lifecycle order valid before the resume.
                controller.pause().resume();
            }
        }
    }

    /**
     * Opens an entry twice from a screen; each visit lists the given number of items, and a scroll to the end says there
     * are no more.
     */
    protected <T extends Activity> void endsOnEveryVisit(Activity from, int entry, Class<T> screen, int list, int items) {
        // Two visits, so state left behind by the first cannot hide the end marker or change the
        // count on the second.
        for (int visit = 0; visit < 2; visit++) {
            Harness.click(from, entry);
            T opened = next(from, screen);
            android.support.v7.widget.RecyclerView shown = (android.support.v7.widget.RecyclerView) opened.findViewById(list);
            Harness.waitFor(() -> shown.getAdapter().getItemCount() == items);
            // The footer must read the app's end-of-list text once the list has been scrolled to
            // its end.
            VideoTest.scrollToEnd(shown);
            assertEquals("已经到底了", VideoTest.footerText(shown));
            // The opened screen is destroyed and the caller resumed, as on going back.
            destroy(opened);
            comeBackTo(from);
        }
    }

    /** Stops and restarts a started screen, as when the user leaves the app for a while and comes back. */
    protected void leaveAndComeBack(Activity screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                controller.pause().stop().restart().resume();
            }
        }
    }

    /** Recreates a started screen, as after a rotation, and returns the new one. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                return (T) controller.recreate().get();
            }
        }
        // Only screens started through start or next can be recreated.
        throw new AssertionError("not started: " + screen);
    }

    /** Whether a dialog of the screen, a loading one included, is still up. */
    protected static boolean aDialogIsShowing(Activity screen) {
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps its screen, so the base context is compared to tell this
            // screen's dialogs from those of other screens.
            if (dialog.isShowing() && ((android.content.ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                return true;
            }
        }
        return false;
    }

    /** Runs onDestroy of a started screen, as the system does after it finishes. */
    protected void destroy(Activity screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                controller.pause().stop().destroy();
            }
        }
    }

    @After
    public void closeScreens() throws InterruptedException {
        for (ActivityController<?> controller : started) {
            // Screens already destroyed through destroy are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        // answers still on their way reach the closed screens now, not the next test (one re-points Preferences)
        Harness.settle();
    }
}
