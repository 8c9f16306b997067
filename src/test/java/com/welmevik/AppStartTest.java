/*
 * Boots the app under Robolectric and checks that the main screen reaches the resumed state with
 * the application instance set. It then checks that switching tabs while the server holds its
 * answers back causes no failure once those answers arrive. The second test first signs a fresh
 * user in and saves a school for them, so the school tab has something to ask the server for.
 */
package com.welmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.arch.lifecycle.Lifecycle;

import com.welmevik.Activitys.MainActivity;
import com.welmevik.Activitys.MyApplication;
import com.welmevik.Beans.School;
import com.welmevik.Utils.NetWorks;
import com.welmevik.commons.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends Screens {

    @Test
    public void appStartsIntoMainActivity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(MyApplication.getInstance());
        assertEquals(Lifecycle.State.RESUMED, main.getLifecycle().getCurrentState());
    }

    @Test
    public void tabsLeftBeforeTheirAnswersArriveTakeThemWithoutHarm() throws Exception {
        Harness.startServer();
        Preferences.init(RuntimeEnvironment.getApplication());
        String token = logIn(Harness.newPhone());
        School school = new School();
        school.setName("月亮幼儿园");
        school.setLogopic("http://schoolpic.kindergarten.example/moon.png");
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postSchoolBaseMsg(token, school, cb));
        MainActivity main = start(MainActivity.class, null);
        Harness.whileAnswersWait(() -> {
            Harness.click(main, R.id.main_tab_mine);
            // Waits until the mine tab's request is parked at the server, so its answer arrives
            // only after the screen has moved on to other tabs.
            Harness.untilARequestWaits();
            Harness.click(main, R.id.main_tab_school);
            Harness.click(main, R.id.main_tab_video);
        });
        Harness.settle();
    }
}
