package com.welmevik;

import static com.welmevik.Harness.click;
import static com.welmevik.Harness.text;
import static com.welmevik.Harness.type;
import static com.welmevik.Harness.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.github.jdsjlzx.view.LoadingFooter;
import com.welmevik.Activitys.MainActivity;
import com.welmevik.Activitys.ReplyDetailActivity;
import com.welmevik.Activitys.VideoDetailActivity;
import com.welmevik.Activitys.VideoPlayerActivity;
import com.welmevik.Beans.Comment;
import com.welmevik.Beans.Reply;
import com.welmevik.Beans.video;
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

/** The video tab: the list, a video's detail, comments, collecting, sharing, playing, replies. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest extends Screens {

    @Before
    public void setUp() {
        Harness.startServer();
        Harness.online(true);
        Preferences.init(RuntimeEnvironment.getApplication());
    }

    static RecyclerView list(android.app.Activity screen, int id) {
        return (RecyclerView) screen.findViewById(id);
    }

    /** Scrolls a list to its end, which asks for the next page. */
    static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static String footerText(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        View footer = ((com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter) adapter).getFooterView();
        return footer == null ? null : ((LoadingFooter) footer).getText().toString();
    }

    /** Opens the detail of the video at the given position of the video tab's list. */
    private VideoDetailActivity openVideo(int position) {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView videos = list(main, R.id.videolist_list);
        waitFor(() -> videos.getAdapter().getItemCount() > position + 1);
        videos.scrollToPosition(position + 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(videos.findViewHolderForAdapterPosition(position + 1).itemView);
        VideoDetailActivity detail = next(main, VideoDetailActivity.class);
        waitFor(() -> list(detail, R.id.videocomment_list).getAdapter().getItemCount() >= 1
                && detail.findViewById(R.id.bottom_favoir).isClickable());
        return detail;
    }

    @Test
    public void videoListPagesToTheEndAndRefreshes() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView videos = list(main, R.id.videolist_list);
        // the live banner, then a page of 20
        waitFor(() -> videos.getAdapter().getItemCount() == 21);
        scrollToEnd(videos);
        waitFor(() -> videos.getAdapter().getItemCount() == 1 + 25 + 1);
        scrollToEnd(videos);

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.videolist_swipe);
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitFor(() -> videos.getAdapter().getItemCount() == 1 + 20 + 1 && !swipe.isRefreshing());
    }

    @Test
    public void aPageInFlightHoldsTheFooterAndARefreshDropsIt() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView videos = list(main, R.id.videolist_list);
        waitFor(() -> videos.getAdapter().getItemCount() == 21);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.videolist_swipe);
        Harness.whileAnswersWait(() -> {
            scrollToEnd(videos);
            Harness.untilARequestWaits();
            // a second scroll while page 1 is on its way waits for it
            scrollToEnd(videos);
            assertEquals("加载中...", footerText(videos));
            // a refresh starts over from page 0, and page 1, when it comes, is not added to it
            ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().getFragments().get(0)).onRefresh();
            Harness.settle();
        });
        waitFor(() -> videos.getAdapter().getItemCount() >= 1 + 20 && !swipe.isRefreshing());
        Harness.settle();
        assertEquals(1 + 20 + 1, videos.getAdapter().getItemCount());
    }

    @Test
    public void offlineTheListOffersARetryThatLoadsOnceOnline() {
        Harness.offline();
        MainActivity main = start(MainActivity.class, null);
        RecyclerView videos = list(main, R.id.videolist_list);
        waitFor(() -> "网络不给力，点击重试".equals(footerText(videos)));
        assertEquals(1 + 1, videos.getAdapter().getItemCount());
        assertFalse(aDialogIsShowing(main));

        Harness.online(true);
        videos.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(videos.findViewHolderForAdapterPosition(1).itemView);
        waitFor(() -> videos.getAdapter().getItemCount() == 1 + 20 + 1);
    }

    @Test
    public void aDetailOpenedOfflineOffersAReloadThatLoadsOnceOnline() {
        MainActivity main = start(MainActivity.class, null);
        RecyclerView videos = list(main, R.id.videolist_list);
        waitFor(() -> videos.getAdapter().getItemCount() > 2);
        Harness.offline();
        click(videos.findViewHolderForAdapterPosition(1).itemView);
        VideoDetailActivity detail = next(main, VideoDetailActivity.class);
        waitFor(() -> detail.findViewById(R.id.videocomment_reLoadView).getVisibility() == View.VISIBLE);
        assertFalse(aDialogIsShowing(detail));

        Harness.online(true);
        click(detail, R.id.articleDetail_reLoad);
        waitFor(() -> detail.findViewById(R.id.bottom_favoir).isClickable());
        assertEquals(View.GONE, detail.findViewById(R.id.videocomment_reLoadView).getVisibility());
    }

    @Test
    public void detailShowsTheVideoAndCountsTheView() {
        int before = clicksOfVideo(2);
        VideoDetailActivity detail = openVideo(1);
        assertEquals("儿歌律动 第1集", text(detail, R.id.videodetail_tv_title));
        waitFor(() -> clicksOfVideo(2) == before + 1);
    }

    private static int clicksOfVideo(int id) {
        for (video v : Harness.call((Harness.Request<List<video>>) cb -> NetWorks.getVideos(0, cb))) {
            if (v.getVideo_id() == id) {
                return v.getClick();
            }
        }
        throw new AssertionError();
    }

    @Test
    public void aCommentIsPostedAndListedFirst() {
        logIn(Harness.newPhone());
        VideoDetailActivity detail = openVideo(3);
        click(detail, R.id.bottom_input);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.videodetail_inputAndsend).getVisibility());
        type(detail, R.id.bottom_edtinput, "讲得真好");
        click(detail, R.id.bottom_btnsend);
        RecyclerView comments = list(detail, R.id.videocomment_list);
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()) && comments.getAdapter().getItemCount() >= 2);
        List<Comment> listed = Harness.call(cb -> NetWorks.getComments(1, 4, 0, cb));
        assertEquals("讲得真好", listed.get(0).getContent());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.videodetail_backandinput).getVisibility());
    }

    @Test
    public void afterComingBackFromAThreadTheNextCommentPageLoadsOnce() {
        String token = logIn(Harness.newPhone());
        postComments(token, 1, 9, 12, 1480000000);
        VideoDetailActivity detail = openVideo(8);
        RecyclerView comments = list(detail, R.id.videocomment_list);
        // the video's own header, then the first page of 10
        waitFor(() -> comments.getAdapter().getItemCount() == 1 + 10);
        comments.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(comments.findViewHolderForAdapterPosition(1).itemView);
        ReplyDetailActivity thread = next(detail, ReplyDetailActivity.class);
        destroy(thread);
        comeBackTo(detail);

        scrollToEnd(comments);
        waitFor(() -> comments.getAdapter().getItemCount() == 1 + 12 + 1);
        scrollToEnd(comments);
        assertEquals("已经到底了", footerText(comments));
        assertEquals(1 + 12 + 1, comments.getAdapter().getItemCount());
    }

    @Test
    public void collectThenUncollect() {
        logIn(Harness.newPhone());
        String token = Preferences.getAccessToken();
        VideoDetailActivity detail = openVideo(4);
        click(detail, R.id.bottom_favoir);
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Harness.call(cb -> NetWorks.getCollectState(token, 5, 1, cb)));
        click(detail, R.id.bottom_favoir);
        waitFor(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Harness.call(cb -> NetWorks.getCollectState(token, 5, 1, cb)));
    }

    @Test
    public void sharingToWeChatFriendsReportsSuccess() {
        VideoDetailActivity detail = openVideo(0);
        click(detail, R.id.bottom_share);
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView platforms = chooser.getListView();
        int weixin = 0;
        while (!"WEIXIN".equals(platforms.getItemAtPosition(weixin))) {
            weixin++;
        }
        shadowOf(platforms).performItemClick(weixin);
        assertEquals("微信好友" + detail.getString(R.string.SHARE_SUCCESS), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onMobileDataPlayingAsksFirstThenPlaysWithRecommendations() throws Exception {
        Harness.online(false);
        VideoDetailActivity detail = openVideo(0);
        click(detail, R.id.videodetail_play);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(warning);
        assertNull(shadowOf(detail).peekNextStartedActivity());
        click(warning.getButton(DialogInterface.BUTTON_POSITIVE));

        Intent toPlayer = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), toPlayer.getComponent().getClassName());
        VideoPlayerActivity player = start(VideoPlayerActivity.class, toPlayer);
        waitFor(() -> player.findViewById(R.id.videoplayer_loading).getVisibility() == View.GONE);
        ListView recommended = (ListView) player.findViewById(R.id.command_list);
        waitFor(() -> recommended.getAdapter() != null && recommended.getAdapter().getCount() == 5);

        // on Wi-Fi it plays at once
        Harness.online(true);
        click(detail, R.id.videodetail_play);
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), again.getComponent().getClassName());

        // left before the recommendations come, the player takes them without harm
        Harness.whileAnswersWait(() -> {
            VideoPlayerActivity left = start(VideoPlayerActivity.class, again);
            Harness.untilARequestWaits();
            destroy(left);
        });
        Harness.settle();
    }

    @Test
    public void aReplyThreadIsReadAndAnswered() {
        logIn(Harness.newPhone());
        String token = Preferences.getAccessToken();
        Harness.call((Harness.Request<Boolean>) cb -> NetWorks.postComment(1, token, 7, 1480000000, "第一条评论", cb));
        VideoDetailActivity detail = openVideo(6);
        RecyclerView comments = list(detail, R.id.videocomment_list);
        waitFor(() -> comments.getAdapter().getItemCount() >= 2);
        comments.scrollToPosition(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(comments.findViewHolderForAdapterPosition(1).itemView);
        ReplyDetailActivity thread = next(detail, ReplyDetailActivity.class);
        waitFor(() -> "第一条评论".equals(((android.widget.TextView) ((android.view.ViewGroup) thread.findViewById(R.id.replyhead_content)).getChildAt(0)).getText().toString()));

        click(thread, R.id.replydetail_input);
        type(thread, R.id.bottom_edtinput, "同意");
        click(thread, R.id.bottom_btnsend);
        waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView replies = list(thread, R.id.articlereply_list);
        waitFor(() -> replies.getAdapter().getItemCount() >= 2);
        Comment comment = Harness.call((Harness.Request<List<Comment>>) cb -> NetWorks.getComments(1, 7, 0, cb)).get(0);
        List<Reply> answered = Harness.call(cb -> NetWorks.getReplys(1, comment.getId(), 0, cb));
        assertEquals("同意", answered.get(0).getContent());

        // opened offline, the thread offers a reload that loads once online
        Harness.offline();
        click(comments.findViewHolderForAdapterPosition(1).itemView);
        ReplyDetailActivity offline = next(detail, ReplyDetailActivity.class);
        waitFor(() -> offline.findViewById(R.id.articleReply_reLoadView).getVisibility() == View.VISIBLE);
        assertFalse(aDialogIsShowing(offline));
        Harness.online(true);
        click(offline, R.id.articleReply_reLoadView);
        waitFor(() -> offline.findViewById(R.id.articleReply_reLoadView).getVisibility() == View.GONE);
        // the comment, its reply and the footer
        assertEquals(3, list(offline, R.id.articlereply_list).getAdapter().getItemCount());
    }
}
