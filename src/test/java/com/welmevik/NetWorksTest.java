package com.welmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welmevik.Beans.Article;
import com.welmevik.Beans.Live;
import com.welmevik.Beans.LoginResult;
import com.welmevik.Beans.video;
import com.welmevik.Utils.NetWorks;
import com.welmevik.commons.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The calls no screen makes, and the server rules the screens rest on, through NetWorks. */
@RunWith(RobolectricTestRunner.class)
public class NetWorksTest {

    @Before
    public void server() {
        Harness.startServer();
    }

    @Test
    public void testServerLinkedAnswers() {
        assertNotNull(Harness.call(NetWorks::testServerLinked));
    }

    @Test
    public void getArticleListsOneTypeByPage() {
        List<Article> first = Harness.call(cb -> NetWorks.getArticle(2, 0, cb));
        assertFalse(first.isEmpty());
        for (Article article : first) {
            assertEquals(2, article.getArticle_type_id());
        }
        assertTrue(Harness.call((Harness.Request<List<Article>>) cb -> NetWorks.getArticle(2, 5, cb)).isEmpty());
    }

    @Test
    public void getLiveAnswersTheShowWithAPictureOnThisServer() {
        Live live = Harness.call(NetWorks::getLive);
        assertNotNull(live.getTitle());
        assertTrue(live.getBgsrc().startsWith(Constants.SERVER_URL));
    }

    @Test
    public void loginCreatesAUserThenFindsTheSameOne() {
        LoginResult first = Harness.call(cb -> NetWorks.getTokenFromPhone("13900000001", cb));
        LoginResult again = Harness.call(cb -> NetWorks.getTokenFromPhone("13900000001", cb));
        LoginResult other = Harness.call(cb -> NetWorks.getTokenFromPhone("13900000002", cb));
        assertNotNull(first.getAccessToke());
        assertEquals(first.getAccessToke(), again.getAccessToke());
        assertNotEquals(first.getAccessToke(), other.getAccessToke());

        LoginResult third = Harness.call(cb -> NetWorks.getTokenFromThird("openid-a", "device-1", cb));
        LoginResult thirdAgain = Harness.call(cb -> NetWorks.getTokenFromThird("openid-a", "device-1", cb));
        LoginResult otherDevice = Harness.call(cb -> NetWorks.getTokenFromThird("openid-a", "device-2", cb));
        assertEquals(third.getAccessToke(), thirdAgain.getAccessToke());
        assertNotEquals(third.getAccessToke(), otherDevice.getAccessToke());
    }

    @Test
    public void videoPagesEndWithAShortThenEmptyPage() {
        assertEquals(20, Harness.call((Harness.Request<List<video>>) cb -> NetWorks.getVideos(0, cb)).size());
        int rest = Harness.call((Harness.Request<List<video>>) cb -> NetWorks.getVideos(1, cb)).size();
        assertTrue(rest > 0 && rest < 20);
        assertTrue(Harness.call((Harness.Request<List<video>>) cb -> NetWorks.getVideos(2, cb)).isEmpty());
    }

    @Test
    public void collectTogglesAndKeepsTheCountInStep() {
        String token = Harness.call((Harness.Request<LoginResult>) cb -> NetWorks.getTokenFromPhone("13900000003", cb)).getAccessToke();
        int before = collectsOfVideo(3);
        assertFalse(Harness.call(cb -> NetWorks.getCollectState(token, 3, 1, cb)));

        assertTrue(Harness.call(cb -> NetWorks.changeCollectState(token, 3, 1, false, cb)));
        assertTrue(Harness.call(cb -> NetWorks.getCollectState(token, 3, 1, cb)));
        assertEquals(before + 1, collectsOfVideo(3));
        assertEquals(3, Harness.call((Harness.Request<List<video>>) cb -> NetWorks.getMyVideos(token, 0, cb)).get(0).getVideo_id());
        // adding again changes nothing
        assertFalse(Harness.call(cb -> NetWorks.changeCollectState(token, 3, 1, false, cb)));
        assertEquals(before + 1, collectsOfVideo(3));

        assertTrue(Harness.call(cb -> NetWorks.changeCollectState(token, 3, 1, true, cb)));
        assertFalse(Harness.call(cb -> NetWorks.getCollectState(token, 3, 1, cb)));
        assertEquals(before, collectsOfVideo(3));
    }

    private int collectsOfVideo(int id) {
        for (video v : Harness.call((Harness.Request<List<video>>) cb -> NetWorks.getVideos(0, cb))) {
            if (v.getVideo_id() == id) {
                return v.getCollects();
            }
        }
        throw new AssertionError("no video " + id);
    }
}
