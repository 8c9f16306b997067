package com.welmevik;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.welmevik.Activitys.MainActivity;
import com.welmevik.Beans.LoginResult;
import com.welmevik.Utils.NetWorks;
import com.welmevik.commons.Preferences;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Base of the screen tests: starts screens as the app starts them, and closes them all afterwards. */
public abstract class Screens {
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the screen that the given one asked for last, with the intent it used. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + intent);
        }
        return start(screen, intent);
    }

    /** Logs in on the server as the login screen does, keeps the token as it does, and returns it. */
    protected static String logIn(String phone) {
        String token = Harness.call((Harness.Request<LoginResult>) cb -> NetWorks.getTokenFromPhone(phone, cb)).getAccessToke();
        Preferences.setAccessToken(token);
        return token;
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

    /** Pauses and resumes a started screen, as when the user comes back to it from another. */
    protected void comeBackTo(Activity screen) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == screen) {
                controller.pause().resume();
            }
        }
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
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }
}
