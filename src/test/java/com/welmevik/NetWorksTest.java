/*
 * Calls NetWorks directly against the test server and checks the value each call hands to its
 * callback, with no screen involved. The server is started before every test. The checks cover
 * paging articles by type and the live show's picture address. They also cover requests the server
 * refuses, which must still reach their callback with a null or false answer instead of never
 * answering.
 */
package com.welmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.welmevik.Beans.Article;
import com.welmevik.Beans.Live;
import com.welmevik.Beans.LoginResult;
import com.welmevik.Beans.School;
import com.welmevik.Beans.Teacher;
import com.welmevik.Utils.NetWorks;
import com.welmevik.commons.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The public calls that no screen makes, through NetWorks. */
@RunWith(RobolectricTestRunner.class)
public class NetWorksTest {

    /**
     * Runs before each test, so every call below has a server to answer it.
     */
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
        // Page 5 of type 2 must come back as an empty list, not null. The cast fixes the
        // callback's type, so the lambda can be passed inside assertTrue.
        assertTrue(Harness.call((Harness.Request<List<Article>>) cb -> NetWorks.getArticle(2, 5, cb)).isEmpty());
    }

    @Test
    public void getLiveAnswersTheShowWithAPictureOnThisServer() {
        Live live = Harness.call(NetWorks::getLive);
        assertNotNull(live.getTitle());
        // The picture address must be absolute on this server's base address.
        assertTrue(live.getBgsrc().startsWith(Constants.SERVER_URL));
    }

    @Test
    public void refusedCallsStillAnswerTheirCallers() {
        // A token the server does not recognise plays the part of an expired login for every call
        // below.
        String expired = "a-token-the-server-no-longer-honours";
        // An empty phone or third-party id still yields a result object, but its token is null.
        assertNull(Harness.call((Harness.Request<LoginResult>) cb -> NetWorks.getTokenFromPhone("", cb)).getAccessToke());
        assertNull(Harness.call((Harness.Request<LoginResult>) cb -> NetWorks.getTokenFromThird("", "", cb)).getAccessToke());
        assertFalse(Harness.call(cb -> NetWorks.postComment(0, expired, 1, 0, "好文", cb)));
        assertFalse(Harness.call(cb -> NetWorks.postReply(0, expired, 1, 1, 0, "同意", cb)));
        // changeCollectState answers null when refused, where the other calls answer false, so its
        // check differs.
        assertNull(Harness.call((Harness.Request<Boolean>) cb -> NetWorks.changeCollectState(expired, 1, 0, false, cb)));
        assertFalse(Harness.call(cb -> NetWorks.postProfile(expired, 1, "新昵称", cb)));
        assertFalse(Harness.call(cb -> NetWorks.postSchoolKY(expired, 13, "午餐", cb)));
        assertFalse(Harness.call(cb -> NetWorks.postSchoolBaseMsg(expired, new School(), cb)));
        assertFalse(Harness.call(cb -> NetWorks.deleteTeacher("999999", cb)));
        assertFalse(Harness.call(cb -> NetWorks.postTeacher(999999, new Teacher(), cb)));
        assertFalse(Harness.call(cb -> NetWorks.postFeedBack("很好用", expired, 0, cb)));
    }
}
