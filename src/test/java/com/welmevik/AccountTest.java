/*
 * Robolectric tests that drive the account screens through the helpers of Screens and Harness and
 * check each result both on screen and against a local server. Most tests sign in first, open an
 * activity, tap and type through ids, then wait for the asynchronous request to settle. When one
 * screen starts another for a result, the test peeks the start intent first and later hands the
 * finished screen's result back by hand, since Robolectric does not deliver it by itself.
 * profileOnServer reads the stored profile straight from the server, independent of any screen.
 */
package com.welmevik;

import static com.welmevik.Harness.click;
import static com.welmevik.Harness.text;
import static com.welmevik.Harness.type;
import static com.welmevik.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welmevik.Activitys.BindPhoneActivity;
import com.welmevik.Activitys.ChooseLocationActivity;
import com.welmevik.Activitys.LoginAndRegistActivity;
import com.welmevik.Activitys.MainActivity;
import com.welmevik.Activitys.MyProfileActivity;
import com.welmevik.Activitys.UpdatePhoneActivity;
import com.welmevik.Activitys.UpdateProfileActivity;
import com.welmevik.Activitys.UserAgerActivity;
import com.welmevik.Beans.LoginResult;
import com.welmevik.Beans.MyProfile;
import com.welmevik.Utils.NetWorks;
import com.welmevik.commons.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab and the account: login, profile, phone, logout. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Screens {
    @Before
    public void setUp() {
        // Each test starts the server and gives Preferences the test application before any screen
        // reads the login state.
        Harness.startServer();
        Preferences.init(RuntimeEnvironment.getApplication());
    }

    private static MyProfile profileOnServer(String token) {
        // Wraps the callback call in Harness.call so the test gets the profile back as a plain
        // return value.
        return Harness.call(cb -> NetWorks.getMyProfile(token, cb));
    }

    @Test
    public void smsLoginRefusesAWrongCodeThenLogsInAndShowsTheCard() {
        MainActivity main = mineTab();
        click(main, R.id.mine_loginAndRegist);
        // Peeked before next, so the same intent can be passed to receiveResult once login
        // finishes.
        Intent toLogin = shadowOf(main).peekNextStartedActivity();
        LoginAndRegistActivity login = next(main, LoginAndRegistActivity.class);
        String phone = Harness.newPhone();
        type(login, R.id.login_input_phone, phone);
        click(login, R.id.login_btn_getSecurity);
        String code = Harness.smsCode(phone);

        // Picks a code certain to differ from the real one: if the server sent 0000 the test types
        // 1111, otherwise it types 0000.
        type(login, R.id.login_input_Security, code.equals("0000") ? "1111" : "0000");
        click(login, R.id.login_btn_login);
        // A refused code must show the error toast and leave the app logged out.
        waitFor(() -> login.getString(R.string.LOGIN_ERROR).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Preferences.isLogin());

        type(login, R.id.login_input_Security, code);
        click(login, R.id.login_btn_login);
        waitFor(login::isFinishing);
        assertTrue(Preferences.isLogin());
        Intent result = shadowOf(login).getResultIntent();
        assertTrue(result.getBooleanExtra("isLoginSuccess", false));

        // Hands the login screen's result code and intent back to main, which is what makes the
        // Mine card reload.
        shadowOf(main).receiveResult(toLogin, shadowOf(login).getResultCode(), result);
        // The name becomes visible with text only after the profile request returns, hence the
        // wait instead of a direct check.
        waitFor(() -> main.findViewById(R.id.mine_username).getVisibility() == View.VISIBLE
                && text(main, R.id.mine_username).length() > 0);
        assertEquals(View.GONE, main.findViewById(R.id.mine_loginAndRegist).getVisibility());
    }

    @Test
    public void thirdPartyLoginGetsATokenForThisDevice() {
        MainActivity main = mineTab();
        click(main, R.id.mine_loginAndRegist);
        LoginAndRegistActivity login = next(main, LoginAndRegistActivity.class);
        // No phone or code is typed; the third-party button alone has to end with a stored token
        // and a success result.
        click(login, R.id.login_qq);
        waitFor(login::isFinishing);
        assertTrue(Preferences.isLogin());
        assertTrue(shadowOf(login).getResultIntent().getBooleanExtra("isLoginSuccess", false));
    }

    @Test
    public void userAgreementIsShownFromTheLoginScreen() {
        LoginAndRegistActivity login = start(LoginAndRegistActivity.class, null);
        click(login, R.id.login_tv_agreement);
        UserAgerActivity agreement = next(login, UserAgerActivity.class);
        // The agreement screen shows exactly the app's user_agreement string.
        assertEquals(agreement.getString(R.string.user_agreement), text(agreement, R.id.useragreenment_content));
    }

    @Test
    public void profileCardAndScreenShowTheServersProfile() {
        String phone = Harness.newPhone();
        String token = logIn(phone);
        // Type 1 sets what the card shows as user name and type 2 what it shows in mine_shoolname
        // and in the profile's sign row, as the assertions below check.
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postProfile(token, 1, "小明", cb));
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postProfile(token, 2, "爱学习", cb));

        MainActivity main = mineTab();
        waitFor(() -> "小明".contentEquals(text(main, R.id.mine_username)));
        assertEquals("爱学习", text(main, R.id.mine_shoolname));

        click(main, R.id.mine_icon);
        MyProfileActivity profile = next(main, MyProfileActivity.class);
        // Waiting on the phone row first makes sure the profile has loaded before the other rows
        // are compared.
        waitFor(() -> contentOf(profile, R.id.myprofile_phone).equals(phone));
        assertEquals("小明", contentOf(profile, R.id.myprofile_nikename));
        assertEquals("爱学习", contentOf(profile, R.id.myprofile_sign));
    }

    private static String contentOf(MyProfileActivity profile, int row) {
        // Each profile row is a UserInfoView, so the value is read from its inner userinfo_content
        // text.
        return ((android.widget.TextView) profile.findViewById(row).findViewById(R.id.userinfo_content)).getText().toString();
    }

    @Test
    public void nicknameIsEditedAndShownOnReturn() {
        String token = logIn(Harness.newPhone());
        MyProfileActivity profile = start(MyProfileActivity.class, null);
        // The row's listener sits on the inner userinfo_root, so that is the view clicked.
        click(profile.findViewById(R.id.myprofile_nikename).findViewById(R.id.userinfo_root));
        UpdateProfileActivity edit = next(profile, UpdateProfileActivity.class);
        type(edit, R.id.updateprofile_input, "新名字");
        click(edit, R.id.title_right);
        waitFor(edit::isFinishing);
        // Checked on the server, not on screen, so a stale display cannot pass the test.
        assertEquals("新名字", profileOnServer(token).getNikeName());

        // The profile screen must show the new name after it is resumed, not just after a restart.
        comeBackTo(profile);
        waitFor(() -> contentOf(profile, R.id.myprofile_nikename).equals("新名字"));
    }

    @Test
    public void aRefusedNicknameLeavesTheEditorOpenWithAMessage() {
        String phone = Harness.newPhone();
        logIn(phone);
        MyProfileActivity profile = start(MyProfileActivity.class, null);
        click(profile.findViewById(R.id.myprofile_nikename).findViewById(R.id.userinfo_root));
        UpdateProfileActivity edit = next(profile, UpdateProfileActivity.class);
        // signed in again elsewhere, this session is refused
        Harness.call((Harness.Request<LoginResult>) cb -> NetWorks.getTokenFromPhone(phone, cb));
        type(edit, R.id.updateprofile_input, "新名字");
        click(edit, R.id.title_right);
        waitFor(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        // A refused upload keeps the editor open with no dialog left showing, so the user can try
        // again.
        assertFalse(edit.isFinishing());
        assertFalse(aDialogIsShowing(edit));
    }

    @Test
    public void chosenLocationIsSaved() {
        String token = logIn(Harness.newPhone());
        MyProfileActivity profile = start(MyProfileActivity.class, null);
        click(profile.findViewById(R.id.myprofile_location).findViewById(R.id.userinfo_root));
        // Peeked now so the chosen location can be delivered back to the profile screen
        // afterwards.
        Intent toChoose = shadowOf(profile).peekNextStartedActivity();
        ChooseLocationActivity choose = next(profile, ChooseLocationActivity.class);
        ListView list = (ListView) choose.findViewById(R.id.chooselocation_list);
        // Reads the third entry before clicking it, so the assertions do not depend on the list's
        // contents.
        String location = (String) list.getItemAtPosition(2);
        shadowOf(list).performItemClick(2);
        // Choosing an item closes the chooser at once, before any request is made.
        assertTrue(choose.isFinishing());

        shadowOf(profile).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        // The save happens in the profile screen after the result arrives; the toast marks that
        // the server accepted it.
        waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(location, profileOnServer(token).getSchoolLocation());
        assertEquals(location, contentOf(profile, R.id.myprofile_location));
    }

    @Test
    public void phoneIsBoundAfterTheSmsCheck() {
        // A third-party account starts with no phone, which is the case the bind screen serves.
        String token = Harness.call((Harness.Request<LoginResult>) cb -> NetWorks.getTokenFromThird("open-bind", "dev-bind", cb)).getAccessToke();
        Preferences.setAccessToken(token);
        MyProfileActivity profile = start(MyProfileActivity.class, null);
        // Waits until the server has a profile for this token before the phone row is tapped.
        waitFor(() -> profileOnServer(token) != null);
        click(profile.findViewById(R.id.myprofile_phone).findViewById(R.id.userinfo_root));
        BindPhoneActivity bind = next(profile, BindPhoneActivity.class);
        String phone = Harness.newPhone();
        bindPhone(bind, phone);
        assertEquals(phone, profileOnServer(token).getMinePhone());
    }

    /**
     * Fetches a code for the new number, types it and waits until the bind screen closes; callers
     * then check the server.
     */
    private static void bindPhone(BindPhoneActivity bind, String phone) {
        type(bind, R.id.bindphone_input_phone, phone);
        click(bind, R.id.bindphone_getSercurty);
        type(bind, R.id.bindphone_input_sercurty, Harness.smsCode(phone));
        click(bind, R.id.bindphone_btn_bind);
        waitFor(bind::isFinishing);
    }

    @Test
    public void phoneIsChangedAfterCheckingTheOldOne() {
        String oldPhone = Harness.newPhone();
        String token = logIn(oldPhone);
        MyProfileActivity profile = start(MyProfileActivity.class, null);
        waitFor(() -> contentOf(profile, R.id.myprofile_phone).equals(oldPhone));
        click(profile.findViewById(R.id.myprofile_phone).findViewById(R.id.userinfo_root));
        UpdatePhoneActivity check = next(profile, UpdatePhoneActivity.class);
        // No number is typed here: the code is sent to the old phone, which the test reads back
        // from Harness.
        click(check, R.id.bindphone_getSercurty);
        type(check, R.id.bindphone_input_sercurty, Harness.smsCode(oldPhone));
        click(check, R.id.bindphone_btn_bind);
        waitFor(check::isFinishing);

        // Passing the check opens the bind screen; the check screen is destroyed before the new
        // number is bound.
        BindPhoneActivity bind = next(check, BindPhoneActivity.class);
        destroy(check);
        String newPhone = Harness.newPhone();
        bindPhone(bind, newPhone);
        assertEquals(newPhone, profileOnServer(token).getMinePhone());
    }

    @Test
    public void logoutClearsTheAccountAndTheMineTabShowsLogin() {
        logIn(Harness.newPhone());
        MainActivity main = mineTab();
        waitFor(() -> main.findViewById(R.id.mine_loginAndRegist).getVisibility() == View.GONE);
        click(main, R.id.mine_icon);
        MyProfileActivity profile = next(main, MyProfileActivity.class);
        click(profile, R.id.myprofile_exit);
        // Logout closes the profile screen and clears the stored login at once, with no wait.
        assertTrue(profile.isFinishing());
        assertFalse(Preferences.isLogin());

        comeBackTo(main);
        // Back on main, the login entry must be visible again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_loginAndRegist).getVisibility());
    }
}
