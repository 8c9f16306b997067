package com.welmevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welmevik.Beans.Article;
import com.welmevik.Beans.Live;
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
}
