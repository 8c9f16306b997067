/*
 * Drives the school tab and the owner's editing screens end to end against the test server. Each
 * test logs in a fresh phone number, creates or edits a school through the screens, then reads the
 * school back with getMySchool to check what was saved. Pictures come from a fake media store or
 * from a cropped bitmap. Uploads are followed through the QiNiuUpLoad log, whose lines give the
 * stored key and then the finished marker. The token field carries the logged-in owner from the
 * helpers into schoolOnServer and createSchool.
 */
package com.welmevik;

import static com.welmevik.Harness.click;
import static com.welmevik.Harness.text;
import static com.welmevik.Harness.type;
import static com.welmevik.Harness.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.welmevik.Activitys.ChooseCostActivity;
import com.welmevik.Activitys.ChooseLocationActivity;
import com.welmevik.Activitys.LoginAndRegistActivity;
import com.welmevik.Activitys.MainActivity;
import com.welmevik.Activitys.SchoolAddTeacherActivity;
import com.welmevik.Activitys.SchoolBaseMessageActivity;
import com.welmevik.Activitys.SchoolCommentActivity;
import com.welmevik.Activitys.SchoolDietActivity;
import com.welmevik.Activitys.SchoolFeatureActivity;
import com.welmevik.Activitys.SchoolPreviewActivity;
import com.welmevik.Activitys.SchoolSurroundActivity;
import com.welmevik.Activitys.SchoolTeachersActivity;
import com.welmevik.Beans.School;
import com.welmevik.Beans.Teacher;
import com.welmevik.Utils.NetWorks;
import com.welmevik.Utils.Utils;
import com.welmevik.commons.Constants;
import com.welmevik.commons.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/** The school tab: the card, the school's pages and what the owner edits on them. */
@RunWith(RobolectricTestRunner.class)
public class SchoolTest extends Screens {
    /**
     * Set by logIn in schoolCard or in the test itself; schoolOnServer and createSchool both read
     * it, so they must run only after a login.
     */
    private String token;

    /**
     * Each test gets a running server, the network reported as online, a fake picture store, and
     * Preferences bound to the test application, all before any screen starts.
     */
    @Before
    public void setUp() {
        Harness.startServer();
        Harness.online(true);
        MediaStoreFake.install();
        Preferences.init(RuntimeEnvironment.getApplication());
    }

    /**
     * With no school yet the server still answers, with a schoolid of 0, which the first test
     * waits for.
     */
    private School schoolOnServer() {
        return Harness.call(cb -> NetWorks.getMySchool(token, cb));
    }

    /**
     * Saves a full school straight through NetWorks rather than through the form, and the card
     * then marks it complete. The cost uses the stored form of a range: two numbers joined by six
     * colons.
     */
    private void createSchool() {
        School school = new School();
        school.setLogopic("http://schoolpic.kindergarten.example/logo.png");
        school.setName("阳光幼儿园");
        school.setPhone("01088886666");
        school.setNature(2);
        school.setLocation("北京");
        school.setAddress("朝阳路1号");
        school.setCost("5000::::::10000");
        school.setDesc("快乐成长");
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postSchoolBaseMsg(token, school, cb));
    }

    private MainActivity schoolTab() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_tab_school);
        return main;
    }

    /** The school tab of a logged-in owner whose school is shown. */
    private MainActivity schoolCard() {
        return schoolCard(0, null);
    }

    /** The same, with a field (12 campus pictures, 14 meal pictures) set on the server before the card loads. */
    private MainActivity schoolCard(int field, String value) {
        // Every call uses a new phone number, so each test owns a school of its own.
        token = logIn(Harness.newPhone());
        createSchool();
        // The field is posted before the tab opens, so the card's first load already sees it.
        if (value != null) {
            Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postSchoolKY(token, field, value, cb));
        }
        MainActivity main = schoolTab();
        // The content view turns visible only once the school has loaded, so later taps find a
        // filled card.
        waitFor(() -> main.findViewById(R.id.school_content).getVisibility() == View.VISIBLE);
        return main;
    }

    /** Answers the picker the screen started with a picture from the device's store, and returns its file. */
    private File pickPicture(Activity screen) throws Exception {
        // The screen must already have launched a picker. The fake store's new picture is handed
        // back as the chosen item, and the screen is then paused and resumed as on returning from
        // the picker.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = MediaStoreFake.addPicture();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        comeBackTo(screen);
        return MediaStoreFake.file(picture);
    }

    @Test
    public void schoolCardAsksToLogInThenOffersToCreateThenShowsTheSchool() {
        MainActivity main = schoolTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.school_null_content).getVisibility());
        // Logged out, the empty card's create button leads to the login screen, not to the form.
        click(main, R.id.school_null_create);
        next(main, LoginAndRegistActivity.class);

        token = logIn(Harness.newPhone());
        comeBackTo(main);
        // The owner has no school yet, so the server answers schoolid 0. The empty card stays up,
        // and its create button now leads to the form instead of the login.
        waitFor(() -> schoolOnServer().getSchoolid() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.school_null_content).getVisibility());
        click(main, R.id.school_null_create);
        next(main, SchoolBaseMessageActivity.class);

        // The school is saved directly rather than through the form the card opened; coming back
        // to the card makes it show the school.
        createSchool();
        comeBackTo(main);
        waitFor(() -> main.findViewById(R.id.school_content).getVisibility() == View.VISIBLE);
        assertEquals("阳光幼儿园", text(main, R.id.school_schoolname));
        assertEquals(View.GONE, main.findViewById(R.id.school_null_content).getVisibility());
        // A school with every field set is labelled complete, in the colour R.color.allc.
        assertEquals("完整", text(main, R.id.schoolitem_tv_right));
        assertEquals(main.getResources().getColor(R.color.allc),
                ((android.widget.TextView) main.findViewById(R.id.schoolitem_tv_right)).getCurrentTextColor());
    }

    @Test
    public void baseInfoTakesALogoAndEveryFieldThenIsSaved() throws Exception {
        token = logIn(Harness.newPhone());
        SchoolBaseMessageActivity form = start(SchoolBaseMessageActivity.class, null);
        click(form, R.id.title_right);
        // Saving with no logo is refused before any other field is checked.
        assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());

        String first = choosePicture(form, R.id.schoolbasemessage_item_logo, Color.RED);
        // a second logo in the same visit is uploaded under a name of its own
        String second = choosePicture(form, R.id.schoolbasemessage_item_logo, Color.GREEN);
        assertNotEquals(first, second);
        click(form, R.id.title_right);
        // With a logo in place, the next missing field reported is the full name.
        assertEquals("请输入园区全称", ShadowToast.getTextOfLatestToast());

        type(form, R.id.schoolbasemessage_item_name, "星星幼儿园");
        type(form, R.id.schoolbasemessage_item_phone, "01066668888");
        click(form, R.id.schoolbasemessage_item_group_public);
        click(form, R.id.schoolbasemessage_item_location);
        // The intent is peeked rather than taken, so next() can still start the location screen
        // from it. It is kept to deliver that screen's result back to the form.
        Intent toLocation = shadowOf(form).peekNextStartedActivity();
        ChooseLocationActivity location = next(form, ChooseLocationActivity.class);
        // Item 2 of the list is what is saved below as the location.
        shadowOf((ListView) location.findViewById(R.id.chooselocation_list)).performItemClick(2);
        shadowOf(form).receiveResult(toLocation, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());
        click(form, R.id.schoolbasemessage_item_cost);
        Intent toCost = shadowOf(form).peekNextStartedActivity();
        ChooseCostActivity cost = next(form, ChooseCostActivity.class);
        // Item 1 of the cost list is the range shown as 5000-10000元 and stored as the two numbers
        // joined by six colons, as asserted after the save.
        shadowOf((ListView) cost.findViewById(R.id.choosecost_list)).performItemClick(1);
        click(cost, R.id.choosecost_btn);
        shadowOf(form).receiveResult(toCost, shadowOf(cost).getResultCode(), shadowOf(cost).getResultIntent());
        assertEquals("5000-10000元", text(form, R.id.schoolbasemessage_item_cost));
        type(form, R.id.schoolbasemessage_item_address, "海淀路2号");
        type(form, R.id.schoolbasemessage_item_desc, "双语教学");
        click(form, R.id.title_right);
        // The server is read only after the form finishes, which the test takes as the save having
        // been answered.
        waitFor(form::isFinishing);

        School saved = schoolOnServer();
        // The id must be above 1, the school the demo preview opens, so the new school is not the
        // sample.
        assertTrue(saved.getSchoolid() > 1);
        assertEquals("星星幼儿园", saved.getName());
        assertEquals(1, saved.getNature());
        assertEquals("上海", saved.getLocation());
        assertEquals("5000::::::10000", saved.getCost());
        // Only the second logo is kept. The stored address is the later upload, and its bytes
        // match the file the app saved before uploading.
        assertEquals(second, saved.getLogopic());
        assertArrayEquals(savedBeforeUpload(second), Harness.fetch(second));
        // Removal of the first upload is awaited rather than expected at once.
        waitFor(() -> Harness.fetch(first) == null);

        // editing the school: a new logo left unsaved keeps the saved one; saved, it replaces it
        MainActivity main = schoolTab();
        waitFor(() -> main.findViewById(R.id.school_content).getVisibility() == View.VISIBLE);
        click(main, R.id.school_item_basemessage);
        SchoolBaseMessageActivity edit = next(main, SchoolBaseMessageActivity.class);
        // A third logo is uploaded, then the edit is left with the back button without saving.
        choosePicture(edit, R.id.schoolbasemessage_item_logo, Color.BLUE);
        click(edit, R.id.title_back);
        // Destroying the screen runs its leave steps; the saved logo must go on being served for
        // half a second afterwards.
        destroy(edit);
        assertKeepsServing(second);
        comeBackTo(main);
        click(main, R.id.school_item_basemessage);
        SchoolBaseMessageActivity again = next(main, SchoolBaseMessageActivity.class);
        String replacement = choosePicture(again, R.id.schoolbasemessage_item_logo, Color.YELLOW);
        click(again, R.id.title_right);
        waitFor(again::isFinishing);
        assertEquals(replacement, schoolOnServer().getLogopic());
        // Once a replacement is saved, the logo it replaced stops being served.
        waitFor(() -> Harness.fetch(second) == null);
    }

    @Test
    public void featureTagsAreTickedAddedAndSaved() {
        MainActivity main = schoolCard();
        click(main, R.id.school_item_feature);
        SchoolFeatureActivity features = next(main, SchoolFeatureActivity.class);
        // The first preset tag is ticked, then a custom tag is typed into the bottom input; the
        // counter reads two of six.
        click(features, R.id.schoolfeature_lable_first);
        click(features, R.id.schoolfeature_add);
        type(features, R.id.schoolfeature_bottom_input, "户外活动");
        click(features, R.id.schoolfeature_bottom_confirm);
        assertEquals("2/6", text(features, R.id.schoolfeature_showNum));
        click(features, R.id.title_right);
        waitFor(features::isFinishing);
        // Tags are saved in the order chosen: the preset tag before the typed one.
        assertEquals(Arrays.asList("校车接送", "户外活动"), schoolOnServer().getFeatures());
    }

    @Test
    public void campusPhotoIsAddedUploadedAndShownOnTheCard() throws Exception {
        MainActivity main = schoolCard();
        click(main, R.id.school_item_surround);
        SchoolSurroundActivity surround = next(main, SchoolSurroundActivity.class);
        GridView grid = (GridView) surround.findViewById(R.id.schoolsurround_list);
        // With no pictures yet, the grid holds only the add tile.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        shadowOf(grid).performItemClick(0);
        File first = pickPicture(surround);
        // After one pick the add tile moves to position 1, so tapping it adds a second picture;
        // the grid then holds two pictures and the tile.
        shadowOf(grid).performItemClick(1);
        File second = pickPicture(surround);
        assertEquals(3, grid.getAdapter().getCount());
        click(surround, R.id.title_right);
        waitFor(surround::isFinishing);
        List<String> pictures = schoolOnServer().getSurroundpics();
        assertEquals(2, pictures.size());
        for (String picture : pictures) {
            // The key is the address minus the picture prefix. Each upload logs that key followed
            // by the finished marker, and the test waits for it before fetching.
            String key = picture.substring(Constants.PICTURE_URL.length());
            waitFor(() -> ShadowLog.getLogsForTag("QiNiuUpLoad").stream().anyMatch(log -> log.msg.equals(key + "上传完成")));
        }
        // The server holds exactly the bytes of the picked files, in the order they were picked.
        assertArrayEquals(Utils.File2byte(first), Harness.fetch(pictures.get(0)));
        assertArrayEquals(Utils.File2byte(second), Harness.fetch(pictures.get(1)));
        // each is named from the school, as text
        String named = android.util.Base64.encodeToString((schoolOnServer().getSchoolid() + "konglaoshischoolsurround").getBytes(),
                android.util.Base64.NO_WRAP).substring(0, 24);
        assertTrue(pictures.get(0), pictures.get(0).startsWith(Constants.PICTURE_URL + named));

        comeBackTo(main);
        // Back on the card, the campus strip appears once the new pictures are known.
        waitFor(() -> main.findViewById(R.id.school_list_surround).getVisibility() == View.VISIBLE);
    }

    @Test
    public void campusPhotosStillLoadingKeepTheirPlaceBeforeOnePickedMeanwhile() throws Exception {
        // The server lists two campus pictures, joined by the six-colon separator, at addresses
        // that serve nothing.
        MainActivity main = schoolCard(12, Constants.PICTURE_URL + "gone-1::::::" + Constants.PICTURE_URL + "gone-2");
        SchoolSurroundActivity[] surround = new SchoolSurroundActivity[1];
        // The surround screen is opened, and a picture picked, while the screen's request is still
        // waiting for its answer.
        Harness.whileAnswersWait(() -> {
            click(main, R.id.school_item_surround);
            surround[0] = next(main, SchoolSurroundActivity.class);
            Harness.untilARequestWaits();
            shadowOf((GridView) surround[0].findViewById(R.id.schoolsurround_list)).performItemClick(0);
            pickPicture(surround[0]);
        });
        GridView grid = (GridView) surround[0].findViewById(R.id.schoolsurround_list);
        // the server's two (not found, so empty), the picked one, the add tile
        waitFor(() -> grid.getAdapter().getCount() == 4);
        // Pictures that failed to load stay as null items at their own positions; they are not
        // dropped or overtaken by the one picked meanwhile.
        assertNull(grid.getAdapter().getItem(0));
        assertNull(grid.getAdapter().getItem(1));
        assertNotNull(grid.getAdapter().getItem(2));
    }

    @Test
    public void mealPhotosStillLoadingCannotTakeTheAddTile() throws Exception {
        MainActivity main = schoolCard(14, Constants.PICTURE_URL + "gone-3");
        SchoolDietActivity[] diet = new SchoolDietActivity[1];
        // Counted first, so the check below sees only dialogs opened by the long press.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Harness.whileAnswersWait(() -> {
            click(main, R.id.school_item_diet);
            diet[0] = next(main, SchoolDietActivity.class);
            Harness.untilARequestWaits();
            GridView grid = (GridView) diet[0].findViewById(R.id.schooldiet_list);
            // The long press is fired on position 0 while the meal picture is still loading, when
            // only the add tile is shown; it must open no dialog.
            grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        });
        GridView grid = (GridView) diet[0].findViewById(R.id.schooldiet_list);
        // After loading, the server's picture takes position 0 as a null item and the add tile
        // follows it.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertNull(grid.getAdapter().getItem(0));
        assertNotNull(grid.getAdapter().getItem(1));
    }

    @Test
    public void mealTextAndPhotoAreSaved() throws Exception {
        MainActivity main = schoolCard();
        click(main, R.id.school_item_diet);
        SchoolDietActivity diet = next(main, SchoolDietActivity.class);
        type(diet, R.id.schooldiet_input, "每天两餐一点");
        GridView grid = (GridView) diet.findViewById(R.id.schooldiet_list);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        shadowOf(grid).performItemClick(0);
        pickPicture(diet);
        click(diet, R.id.title_right);
        waitFor(diet::isFinishing);
        School saved = schoolOnServer();
        // The typed text and the single picked picture are both saved by the one title-bar save.
        assertEquals("每天两餐一点", saved.getDietdesc());
        assertEquals(1, saved.getDietpics().size());
    }

    @Test
    public void teacherIsAddedWithAPhotoThenDeleted() throws Exception {
        MainActivity main = schoolCard();
        click(main, R.id.school_item_teachers);
        SchoolTeachersActivity teachers = next(main, SchoolTeachersActivity.class);
        click(teachers, R.id.schoolteaches_addteacher);
        SchoolAddTeacherActivity add = next(teachers, SchoolAddTeacherActivity.class);
        click(add, R.id.schooladdteacher_add);
        pickPicture(add);
        type(add, R.id.schooladdteacher_inputname, "李老师");
        type(add, R.id.schooladdteacher_inputdesc, "教龄十年");
        // Female is stored as sex 1, checked below.
        click(add, R.id.schooladdteacher_sex_female);
        click(add, R.id.title_right);
        waitFor(add::isFinishing);
        int schoolid = schoolOnServer().getSchoolid();
        // Page 0 of the school's teachers; the teacher just added is first.
        List<Teacher> saved = Harness.call(cb -> NetWorks.getTeachers(schoolid, 0, cb));
        assertEquals("李老师", saved.get(0).getName());
        assertEquals(1, saved.get(0).getSex());
        String photo = saved.get(0).getIconpic();
        assertTrue(photo.startsWith(Constants.PICTURE_URL));
        assertNotNull(Harness.fetch(photo));

        comeBackTo(teachers);
        RecyclerView list = (RecyclerView) teachers.findViewById(R.id.teachers_list);
        // The list needs a bound row at position 0 before its delete button can be tapped.
        waitFor(() -> list.getAdapter().getItemCount() >= 1 && list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_teacher_delete));
        // The delete takes effect only on the title-bar save. Afterwards the server lists no
        // teachers and the photo stops being served.
        click(teachers, R.id.title_right);
        waitFor(teachers::isFinishing);
        assertTrue(Harness.call((Harness.Request<List<Teacher>>) cb -> NetWorks.getTeachers(schoolid, 0, cb)).isEmpty());
        waitFor(() -> Harness.fetch(photo) == null);
    }

    @Test
    public void schoolCommentsListTheOwnersComments() {
        MainActivity main = schoolCard();
        // The owner posts one comment on article 5 at a fixed time; the school's comment screen
        // must list it as its single item.
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postComment(0, token, 5, 1480000000, "欢迎参观", cb));
        click(main, R.id.school_comment);
        SchoolCommentActivity comments = next(main, SchoolCommentActivity.class);
        RecyclerView list = (RecyclerView) comments.findViewById(R.id.mycomment_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void schoolCommentsEndAtTheLastOneOnEveryVisit() {
        MainActivity main = schoolCard();
        // Fifteen comments on article 6, one second apart from a fixed time. Each visit must show
        // all fifteen and end with the no-more footer.
        postComments(token, 0, 6, 15, 1480000500);
        endsOnEveryVisit(main, R.id.school_comment, SchoolCommentActivity.class, R.id.mycomment_list, 15);
    }

    @Test
    public void previewShowsTheSchoolsPageAndTheDemoShowsTheSample() {
        MainActivity main = schoolCard();
        int id = schoolOnServer().getSchoolid();
        click(main, R.id.school_preview);
        SchoolPreviewActivity preview = next(main, SchoolPreviewActivity.class);
        WebView page = (WebView) preview.findViewById(R.id.schoolpreview_webview);
        // The preview loads the school site's page named by the school id.
        assertEquals("http://w.school-site.example/school/" + id + ".html", shadowOf(page).getLastLoadedUrl());

        // Clearing the preferences logs the owner out; the old screens are destroyed before the
        // tab is opened again without an owner.
        Preferences.clearAll();
        destroy(preview);
        destroy(main);
        MainActivity loggedOut = schoolTab();
        click(loggedOut, R.id.school_demo);
        SchoolPreviewActivity demo = next(loggedOut, SchoolPreviewActivity.class);
        // Logged out, the demo button opens the page of school 1.
        assertEquals("http://w.school-site.example/school/1.html",
                shadowOf((WebView) demo.findViewById(R.id.schoolpreview_webview)).getLastLoadedUrl());
    }

    @Test
    public void qrCodeIsShownAndSaved() {
        MainActivity main = schoolCard();
        click(main, R.id.school_erweima);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView code = (ImageView) dialog.findViewById(R.id.dialog_erweima_iv);
        // The test waits until the dialog's image has been set before saving it.
        waitFor(() -> code.getDrawable() != null);
        click(dialog.findViewById(R.id.dialog_erweima_tv));
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast gives the saved file's path after its fixed prefix, and that file must exist.
        assertTrue(toast, toast.startsWith("成功保存在本地："));
        assertTrue(new File(toast.substring("成功保存在本地：".length())).exists());
    }

    @Test
    public void schoolIsSharedToQq() {
        MainActivity main = schoolCard();
        click(main, R.id.school_share);
        ListView platforms = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertNotNull(platforms);
        // Item 0 of the platform list is QQ; the toast names the platform followed by the app's
        // share-success text.
        shadowOf(platforms).performItemClick(0);
        assertEquals("QQ" + main.getString(R.string.SHARE_SUCCESS), ShadowToast.getTextOfLatestToast());
    }
}
