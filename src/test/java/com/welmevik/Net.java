package com.welmevik;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welmevik.interfaces.getBeanCallback;

import java.io.IOException;
import java.util.concurrent.Callable;

import appserver.AppServer;

/** Test helpers: the stand-in server, and waiting for answers that Retrofit hands to the main looper. */
public final class Net {

    public static void startServer() {
        try {
            AppServer.start();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    public interface Request<T> {
        void send(getBeanCallback<T> callback);
    }

    /** Sends one NetWorks call and returns what reached its onSuccess. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Request<T> request) {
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
                answer[0] = new AssertionError(ex);
                done[0] = true;
            }
        });
        waitFor(() -> done[0]);
        if (answer[0] instanceof AssertionError) {
            throw (AssertionError) answer[0];
        }
        return (T) answer[0];
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
