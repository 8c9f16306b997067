/*
 * Drives the article screens end to end against the test server: searching, opening an article,
 * commenting, collecting and sharing, and the user's collection and comment lists. Each test
 * starts the server and marks the device online in setUp, prepares its data directly through
 * NetWorks via Harness.call, then clicks through the screens and waits for lists and toasts to
 * catch up. Tests that need a signed-in user log in with a fresh phone number, so no two tests
 * share collections or comments. Paging is checked through the footer row's text: loading, retry,
 * or end of list.
 */
package com.welmevik;

import static com.welmevik.Harness.click;
import static com.welmevik.Harness.type;
import static com.welmevik.Harness.waitFor;
import static com.welmevik.VideoTest.footerText;
import static com.welmevik.VideoTest.list;
import static com.welmevik.VideoTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.welmevik.Activitys.ArticleDetailActivity;
import com.welmevik.Activitys.MainActivity;
import com.welmevik.Activitys.MyCollectActivity;
import com.welmevik.Activitys.MyCommentActivity;
import com.welmevik.Activitys.ReplyDetailActivity;
import com.welmevik.Activitys.SearchArticleActivity;
import com.welmevik.Beans.Article;
import com.welmevik.Beans.Comment;
import com.welmevik.Utils.NetWorks;
import com.welmevik.commons.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Articles: search, an article's page, collecting, my collections and my comments. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest extends Screens {

    /**
     * Runs before every test, so each one begins with the server up, a connected Wi-Fi network and
     * Preferences ready for logIn and the screens.
     */
    @Before
    public void setUp() {
        Harness.startServer();
        Harness.online(true);
        Preferences.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Types the keyword and presses the search button. The click idles the main looper, but the
     * results still arrive later, so callers wait on the list afterwards.
     */
    private SearchArticleActivity search(SearchArticleActivity screen, String keyword) {
        type(screen, R.id.searchArticle_input, keyword);
        click(screen, R.id.searchArticle_btn);
        return screen;
    }

    /**
     * Looks only at the list's direct children, and only a TextView child whose text is exactly
     * that message counts.
     */
    private static boolean showsNotFound(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && "没有找到相关的文章".contentEquals(((TextView) child).getText())) {
                return true;
            }
        }
        return false;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first and then idling lays the row out. findViewHolderForAdapterPosition
        // returns null for a position with no bound view, and the itemView access would then
        // throw.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchSaysNotFoundThenPagesThroughResults() {
        MainActivity main = start(MainActivity.class, null);
        click(main, R.id.main_search);
        SearchArticleActivity screen = next(main, SearchArticleActivity.class);
        RecyclerView results = list(screen, R.id.searchArticle_list);

        search(screen, "没有这个词");
        // The unknown word must bring up the not-found row before the real search replaces it.
        waitFor(() -> showsNotFound(results));

        search(screen, "幼儿");
        // A first page holds ten results, so a count of ten means page 0 has been shown.
        waitFor(() -> results.getAdapter().getItemCount() >= 10);
        assertFalse(showsNotFound(results));
        // The total is page 1's size plus the ten rows of page 0; for example, a page 1 of 4 gives
        // 14. The cast gives the lambda its type, because the call's result feeds .size() and
        // there is no target type to infer T from.
        int total = Harness.call((Harness.Request<List<Article>>) cb -> NetWorks.getSearchArticle("幼儿", 1, cb)).size() + 10;
        scrollToEnd(results);
        // After scrolling, the adapter holds every result plus one footer row: 15 items in the
        // 14-result example.
        waitFor(() -> results.getAdapter().getItemCount() == total + 1);
        scrollToEnd(results);
        // A second scroll past the last page must show the end-of-list footer instead of asking
        // for more.
        assertEquals("已经到底了", footerText(results));
    }

    @Test
    public void offlineASearchOffersARetryInsteadOfWaiting() {
        SearchArticleActivity screen = start(SearchArticleActivity.class, null);
        Harness.offline();
        search(screen, "幼儿");
        RecyclerView results = list(screen, R.id.searchArticle_list);
        waitFor(() -> "网络不给力，点击重试".equals(footerText(results)));
        // Going offline must end in the retry footer with no loading dialog left over.
        assertFalse(aDialogIsShowing(screen));
    }

    @Test
    public void aNewSearchDropsTheAnswerToTheOneBefore() throws Exception {
        SearchArticleActivity screen = start(SearchArticleActivity.class, null);
        RecyclerView results = list(screen, R.id.searchArticle_list);
        // With the server holding answers, the first search is sent and parked, then the second
        // search goes out. Both answers are released when the block ends.
        Harness.whileAnswersWait(() -> {
            search(screen, "幼儿");
            Harness.untilARequestWaits();
            search(screen, "绘本");
        });
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        Harness.settle();
        List<Article> found = Harness.call(cb -> NetWorks.getSearchArticle("绘本", 0, cb));
        // The list must hold exactly page 0 of the second keyword, so an answer to the first
        // search that arrived late was not added.
        assertEquals(found.size(), results.getAdapter().getItemCount());
    }

    @Test
    public void anArticleWithoutPicturesIsFoundOpenedAndNotShared() {
        SearchArticleActivity screen = search(start(SearchArticleActivity.class, null), "开放日");
        RecyclerView results = list(screen, R.id.searchArticle_list);
        waitFor(() -> results.getAdapter().getItemCount() == 1);
        click(row(results, 0));
        ArticleDetailActivity detail = next(screen, ArticleDetailActivity.class);
        // The WebView sits inside the comment list's first child. onPageFinished is called by hand
        // because Robolectric's WebView loads nothing and never reports a finished page.
        WebView page = (WebView) ((ViewGroup) list(detail, R.id.articlecomment_list).getChildAt(0)).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        click(detail, R.id.bottom_share);
        // With no pictures to share, pressing share opens no dialog at all.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Searches, opens the first result and marks its page as finished in the same way as above, so
     * the bottom bar is ready for the caller.
     */
    private ArticleDetailActivity openFirstResult(String keyword) {
        SearchArticleActivity screen = search(start(SearchArticleActivity.class, null), keyword);
        RecyclerView results = list(screen, R.id.searchArticle_list);
        waitFor(() -> results.getAdapter().getItemCount() > 0);
        click(row(results, 0));
        ArticleDetailActivity detail = next(screen, ArticleDetailActivity.class);
        WebView page = (WebView) ((ViewGroup) list(detail, R.id.articlecomment_list).getChildAt(0)).getChildAt(0);
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        return detail;
    }

    @Test
    public void articlePageIsLoadedCountedAndTakesAComment() {
        String token = logIn(Harness.newPhone());
        // Read before the visit, so its click count is the baseline the visit is measured against.
        Article article = Harness.call((Harness.Request<List<Article>>) cb -> NetWorks.getSearchArticle("午睡", 0, cb)).get(0);
        ArticleDetailActivity detail = openFirstResult("午睡");
        WebView page = (WebView) ((ViewGroup) list(detail, R.id.articlecomment_list).getChildAt(0)).getChildAt(0);
        assertEquals("http://w.lessonsite.example/article/app/id/" + article.getArticle_id(), shadowOf(page).getLastLoadedUrl());
        // Opening must raise the server's click count by exactly one: a baseline of 7 passes only
        // at 8.
        waitFor(() -> Harness.call((Harness.Request<List<Article>>) cb -> NetWorks.getSearchArticle("午睡", 0, cb))
                .get(0).getClick() == article.getClick() + 1);
        assertTrue(detail.findViewById(R.id.bottom_input).isClickable());

        click(detail, R.id.bottom_input);
        type(detail, R.id.bottom_edtinput, "很有用");
        click(detail, R.id.bottom_btnsend);
        waitFor(() -> detail.getString(R.string.COMMENT_SUCCESS).equals(ShadowToast.getTextOfLatestToast()));
        List<Comment> comments = Harness.call(cb -> NetWorks.getComments(0, article.getArticle_id(), 0, cb));
        // Relies on the comment just posted coming first in page 0 of the article's comments.
        assertEquals("很有用", comments.get(0).getContent());
        RecyclerView list = list(detail, R.id.articlecomment_list);
        // The page row plus the new comment, hence at least two items.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
    }

    @Test
    public void articleIsCollectedAndShared() {
        String token = logIn(Harness.newPhone());
        ArticleDetailActivity detail = openFirstResult("绘本");
        click(detail, R.id.bottom_favoir);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user is new, so the only entry in their article collection is the one just
        // collected.
        int id = Harness.call((Harness.Request<List<Article>>) cb -> NetWorks.getMyArticle(token, 0, cb)).get(0).getArticle_id();
        assertTrue(Harness.call(cb -> NetWorks.getCollectState(token, id, 0, cb)));

        click(detail, R.id.bottom_share);
        ListView platforms = ShadowAlertDialog.getLatestAlertDialog().getListView();
        // The share dialog lists platforms by name with WEIXIN first, and choosing it is expected
        // to toast success straight away.
        assertEquals("WEIXIN", platforms.getItemAtPosition(0));
        shadowOf(platforms).performItemClick(0);
        assertEquals("微信好友" + detail.getString(R.string.SHARE_SUCCESS), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCollectionsListArticlesAndVideos() {
        String token = logIn(Harness.newPhone());
        // Collects article 8 with kind 0 and video 9 with kind 1 through the API; the two lists
        // checked below show that 0 means articles and 1 means videos.
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.changeCollectState(token, 8, 0, false, cb));
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.changeCollectState(token, 9, 1, false, cb));
        MyCollectActivity collect = fromMineTab(R.id.mine_collect, MyCollectActivity.class);
        RecyclerView articles = list(collect, R.id.collect_list);
        waitFor(() -> articles.getAdapter().getItemCount() == 1);
        click(row(articles, 0));
        ArticleDetailActivity detail = next(collect, ArticleDetailActivity.class);
        assertEquals(8, ((Article) detail.getIntent().getSerializableExtra("article")).getArticle_id());

        click(collect, R.id.mycollect_videotab);
        waitFor(() -> videoList(collect) != null && videoList(collect).getAdapter().getItemCount() == 1);
        // Choosing the video tab hides the article fragment rather than removing it.
        assertTrue(articleListHidden(collect));

        // recreated, as after a rotation, it shows the chosen tab's list alone
        MyCollectActivity again = recreate(collect);
        // Counts the visible fragments in the tab container. Exactly one means recreation left no
        // second copy showing over the first.
        int shown = 0;
        for (android.support.v4.app.Fragment fragment : again.getSupportFragmentManager().getFragments()) {
            shown += fragment.getId() == R.id.mycollect_traincontainer && !fragment.isHidden() ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    @Test
    public void myCollectionsEndAtTheirLastArticleOnEveryVisitAndShowOnesWithoutPictures() {
        String token = logIn(Harness.newPhone());
        // 15 articles, a page's worth short of 20; article 25 has no title picture and is listed first
        for (int id = 25; id > 10; id--) {
            int article = id;
            Harness.call((Harness.Request<Boolean>) cb -> NetWorks.changeCollectState(token, article, 0, false, cb));
        }
        endsOnEveryVisit(mineTab(), R.id.mine_collect, MyCollectActivity.class, R.id.collect_list, 15);
    }

    @Test
    public void myVideosWaitForAPageInFlightBeforeEnding() throws Exception {
        String token = logIn(Harness.newPhone());
        for (int id = 1; id <= 25; id++) {
            int video = id;
            Harness.call((Harness.Request<Boolean>) cb -> NetWorks.changeCollectState(token, video, 1, false, cb));
        }
        MyCollectActivity collect = fromMineTab(R.id.mine_collect, MyCollectActivity.class);
        click(collect, R.id.mycollect_videotab);
        // The first page holds 20 of the 25 videos. videoList is null until the video fragment has
        // been added, hence the null check.
        waitFor(() -> videoList(collect) != null && videoList(collect).getAdapter().getItemCount() == 20);
        RecyclerView videos = videoList(collect);
        // The first scroll asks for page 2, and that request is parked. A second scroll while it
        // waits must keep the loading footer and must not declare the end.
        Harness.whileAnswersWait(() -> {
            scrollToEnd(videos);
            Harness.untilARequestWaits();
            scrollToEnd(videos);
            assertEquals("加载中...", footerText(videos));
        });
        // Once released, all 25 videos plus the footer row are listed, and the next scroll shows
        // the end.
        waitFor(() -> videos.getAdapter().getItemCount() == 25 + 1);
        scrollToEnd(videos);
        assertEquals("已经到底了", footerText(videos));
    }

    @Test
    public void offlineMyVideosDropTheLoadingDialogForTheRetryFooter() {
        logIn(Harness.newPhone());
        Harness.offline();
        MyCollectActivity collect = fromMineTab(R.id.mine_collect, MyCollectActivity.class);
        click(collect, R.id.mycollect_videotab);
        // Offline, the video tab must end in the retry footer, and its loading dialog must be
        // gone.
        waitFor(() -> videoList(collect) != null && "网络不给力，点击重试".equals(footerText(videoList(collect))));
        assertFalse(aDialogIsShowing(collect));
    }

    /**
     * The video fragment's root view is the RecyclerView itself; returns null before that fragment
     * is added.
     */
    private static RecyclerView videoList(MyCollectActivity collect) {
        for (android.support.v4.app.Fragment fragment : collect.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.welmevik.fragments.MyVideoFragment) {
                return (RecyclerView) fragment.getView();
            }
        }
        return null;
    }

    /**
     * Reports false when no article fragment is present, so callers cannot tell absent from shown.
     */
    private static boolean articleListHidden(MyCollectActivity collect) {
        for (android.support.v4.app.Fragment fragment : collect.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.welmevik.fragments.MyArticleFragment) {
                return fragment.isHidden();
            }
        }
        return false;
    }

    @Test
    public void myCommentsListCommentsAndRepliesAndOpenTheThread() {
        String token = logIn(Harness.newPhone());
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postComment(0, token, 11, 1480000100, "我的评论", cb));
        // Takes the first comment on article 11 and replies to it, leaving the user one comment
        // and one reply: the two rows expected below.
        Comment other = Harness.call((Harness.Request<List<Comment>>) cb -> NetWorks.getComments(0, 11, 0, cb)).get(0);
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postReply(0, token, other.getUid(), other.getId(), 1480000200, "我的回复", cb));

        MyCommentActivity mine = fromMineTab(R.id.mine_comment, MyCommentActivity.class);
        RecyclerView list = list(mine, R.id.mycomment_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        click(row(list, 0));
        // The thread screen may be started only after the click's follow-ups have run, so the test
        // waits until a start is recorded.
        waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
        ReplyDetailActivity thread = next(mine, ReplyDetailActivity.class);
        assertEquals(other.getId(), ((Comment) thread.getIntent().getSerializableExtra("comment")).getId());
        // The thread is opened with that comment's id and kind 0, the article kind.
        assertEquals(0, thread.getIntent().getSerializableExtra("type"));
    }

    @Test
    public void myCommentsEndAtTheLastOneOnEveryVisit() {
        String token = logIn(Harness.newPhone());
        postComments(token, 0, 12, 15, 1480000300);
        endsOnEveryVisit(mineTab(), R.id.mine_comment, MyCommentActivity.class, R.id.mycomment_list, 15);
    }
}
