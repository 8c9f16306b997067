/*
 * Shared helpers for the Robolectric tests: starting the test server, setting the device's network
 * state, clicking and typing, reading SMS codes from the log, fetching served files, and turning
 * callback-based NetWorks calls into plain return values. Nearly every wait goes through waitFor,
 * which runs the main looper between checks so that callbacks posted there get delivered.
 * whileAnswersWait and untilARequestWaits work as a pair: the first holds the server's lock for
 * the duration of the steps, and the second waits inside them until a request is stuck on that
 * lock. settle then lets the released answers land afterwards.
 */
package com.welmevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.load.model.GlideUrl;
import com.welmevik.interfaces.getBeanCallback;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.concurrent.Callable;

import appserver.AppServer;

/**
 * Test helpers: the stand-in server, the device's network, clicks, and waiting for answers that
 * Retrofit and the SDK stand-ins hand to the main looper.
 */
public final class Harness {

    /**
     * A checked IOException becomes an AssertionError, so tests need not declare it.
     */
    public static void startServer() {
        try {
            AppServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Static, so the count keeps growing across all tests run in the same JVM, and numbers never
     * repeat there.
     */
    private static int phones = 0;

    /** A phone number no other test has used, so each test's user is its own. */
    public static String newPhone() {
        // Pads the count to eight digits: the first call gives 15000000001.
        return String.format("150%08d", ++phones);
    }

    /** Puts the device on a connected network, Wi-Fi or mobile. */
    public static void online(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(manager).setActiveNetworkInfo(info);
        // Wi-Fi's own entry is connected only when online over Wi-Fi. Online over mobile, it is a
        // disconnected Wi-Fi entry, so a Wi-Fi-only check sees mobile.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi ? info
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI,
                0, false, NetworkInfo.State.DISCONNECTED));
    }

    /** Takes the device off every network. */
    public static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is replaced; the per-type Wi-Fi entry keeps whatever online set.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
    }

    /** Clicks and lets the click's follow-ups run (ButterKnife takes one click per frame). */
    public static void click(View view) {
        view.performClick();
        // Idling the main looper runs what the click posted, such as starting a screen or showing
        // a dialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text without idling the looper, although text watchers still fire during setText.
     */
    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The last SMS code the SMSSDK stand-in "sent" to this phone (it writes them to the log). */
    public static String smsCode(String phone) {
        waitFor(() -> lastCodeLine(phone) != null);
        String line = lastCodeLine(phone);
        // The code is the text after the last space of the newest matching log line.
        return line.substring(line.lastIndexOf(' ') + 1);
    }

    private static String lastCodeLine(String phone) {
        String found = null;
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        for (ShadowLog.LogItem item : logs) {
            // Every match overwrites the previous one, so the newest line for the phone wins and
            // older codes are ignored.
            if (item.msg.contains(" " + phone + ": ")) {
                found = item.msg;
            }
        }
        return found;
    }

    /**
     * The bytes served at a picture's address, fetched as the app's image loader (Glide) fetches them;
     * null when nothing is served there.
     */
    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new GlideUrl(url).toURL().openConnection();
        // Any status other than 200 yields null, which lets tests check that a deleted picture is
        // no longer served.
        if (connection.getResponseCode() != 200) {
            return null;
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Runs the steps while the stand-in server holds its answers back, as on a slow network; the answers go out
     * afterwards.
     */
    public static void whileAnswersWait(Steps steps) throws Exception {
        // The object in AppServer's private static running field is read by reflection and used as
        // a monitor. Holding it for the steps is what keeps answers back, so a Harness.call inside
        // the steps that needs an answer can only time out.
        java.lang.reflect.Field running = AppServer.class.getDeclaredField("running");
        running.setAccessible(true);
        synchronized (running.get(null)) {
            steps.run();
        }
    }

    public interface Steps {
        void run() throws Exception;
    }

    /** Within whileAnswersWait: waits until a request has reached the server and waits there for its answer. */
    public static void untilARequestWaits() {
        waitFor(() -> {
            for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
                // A BLOCKED thread is waiting for a monitor; if its stack passes through
                // AppServer, it is a request parked on the lock held by whileAnswersWait. Frames
                // of AppServer's nested classes carry a different class name and do not count.
                if (thread.getKey().getState() == Thread.State.BLOCKED) {
                    for (StackTraceElement frame : thread.getValue()) {
                        if (frame.getClassName().equals(AppServer.class.getName())) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
    }

    /** Lets answers that are on their way arrive: runs the main looper for a short while. */
    public static void settle() throws InterruptedException {
        // Thirty rounds of idling with 10 ms pauses, about 300 ms in all, with no condition to
        // stop on.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public interface Request<T> {
        void send(getBeanCallback<T> callback);
    }

    /** Sends one NetWorks call and returns what reached its onSuccess. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Request<T> request) {
        // One-element arrays let the anonymous callback store its result. done is kept separate
        // because onSuccess may pass null.
        final Object[] answer = new Object[1];
        final boolean[] done = new boolean[1];
        request.send(new getBeanCallback<T>() {
            @Override
            public void onSuccess(T bean) {
                answer[0] = bean;
                done[0] = true;
            }

            @Override
            public void onFailed(Throwable ex) {
                // Failures are stored and rethrown on the test thread after the wait, since
                // throwing inside the callback would not reach the test.
                answer[0] = new AssertionError(ex);
                done[0] = true;
            }
        });
        // Waiting runs the main looper, which is where the callbacks are delivered.
        waitFor(() -> done[0]);
        if (answer[0] instanceof AssertionError) {
            throw (AssertionError) answer[0];
        }
        return (T) answer[0];
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) {
        // Ten-second deadline. The condition is checked before each idle, so one that is already
        // true returns at once.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting; last toast: " + ShadowToast.getTextOfLatestToast());
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // One more idle after success runs any follow-ups that the satisfying answer posted.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
