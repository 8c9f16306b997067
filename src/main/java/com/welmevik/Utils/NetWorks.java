/*
 * Wraps the app server's HTTP API for the Android client: NetService declares each endpoint as a
 * Retrofit call, and one static wrapper per endpoint builds that call on a single shared service
 * object, enqueues it asynchronously and turns the reply into one getBeanCallback invocation.
 * Every reply is parsed as a ResultBean envelope. A wrapper counts a request as successful only
 * when the parsed body exists and its resultcode is 200, and then passes getResult() to onSuccess.
 * Other replies go to onSuccess with a per-method fallback (null, false or an empty bean), and
 * transport or conversion errors go to onFailed.
 */
package com.welmevik.Utils;

import android.util.Log;

import com.welmevik.Beans.Article;
import com.welmevik.Beans.Comment;
import com.welmevik.Beans.CommentAndReply;
import com.welmevik.Beans.Live;
import com.welmevik.Beans.LoginResult;
import com.welmevik.Beans.MyProfile;
import com.welmevik.Beans.Reply;
import com.welmevik.Beans.ResultBeans.ResultBean;
import com.welmevik.Beans.ResultBeans.Test;
import com.welmevik.Beans.School;
import com.welmevik.Beans.Teacher;
import com.welmevik.Beans.version;
import com.welmevik.Beans.video;
import com.welmevik.interfaces.getBeanCallback;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Stateless static facade over RetrofitUtils. The only shared state is the service proxy below, so
 * wrappers can be called from anywhere in any order. Callers must always handle both callback
 * methods. Most failure cases reach onSuccess with a fallback value rather than onFailed, so a
 * caller cannot rely on onFailed alone to detect a failed request.
 */
@SuppressWarnings("All")
public class NetWorks extends RetrofitUtils {
    /**
     * Cache lifetime in seconds for the cacheable endpoints: 60 * 30 = 1800, that is, half an
     * hour.
     */
    protected static final long CACHE_STALE_SEC = 60 * 30;
    protected static final String CACHE_CONTROL_CACHE = "Cache-Control: public, max-age=" + CACHE_STALE_SEC;
    /**
     * Under HTTP semantics, a request max-age of 0 refuses any stored response that has aged at
     * all, so these endpoints go to the network or revalidate. Used for every per-user or
     * state-changing call.
     */
    protected static final String CACHE_CONTROL_NETWORK = "Cache-Control: public, max-age=0";
    /**
     * Built once when the class is initialised, from the Retrofit instance that RetrofitUtils
     * supplies. Every wrapper below issues its call through this one proxy, so the base URL and
     * converter come from getRetrofit() and not from this class.
     */
    protected static final NetService service = getRetrofit().create(NetService.class);

    /**
     * Pings the test endpoint. Unlike the other wrappers, it has no catch-all branch, so the
     * callback is invoked in only two cases on response: the resultcode is 200, or the body is
     * null.
     */
    public static void testServerLinked(final getBeanCallback<Test> callback) {
        Call<ResultBean<Test>> stringCall = service.testRetrofit();
        stringCall.enqueue(new Callback<ResultBean<Test>>() {

            @Override
            public void onResponse(Call<ResultBean<Test>> call, Response<ResultBean<Test>> response) {
                // Retrofit returns a null body for non-2xx HTTP statuses and for empty content, so
                // the null check covers HTTP-level errors as well as a missing envelope.
                ResultBean<Test> resultTest = response.body();
                if (resultTest != null && resultTest.getResultcode() == 200) {
                    LogUtils.w("NetWorks测试", resultTest.getReason());
                    callback.onSuccess(resultTest.getResult());
                } else if (resultTest == null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Test>> call, Throwable t) {
                // Retrofit calls onFailure for I/O errors and for exceptions raised while building
                // the request or converting the response. The throwable is logged before being
                // handed on unchanged.
                LogUtils.w("NetWorks测试", t.toString());
                callback.onFailed(t);
            }
        });
    }

    //获取token
    public static void getTokenFromPhone(String phone, final getBeanCallback<LoginResult> callback) {
        // Requests a login result for a phone number. On success the server's LoginResult goes to
        // onSuccess first, and the reason text is logged afterwards. If the callback throws, the
        // log line is therefore skipped.
        Call<ResultBean<LoginResult>> tokenFromPhone = service.getTokenFromPhone(phone);
        tokenFromPhone.enqueue(new Callback<ResultBean<LoginResult>>() {
            @Override
            public void onResponse(Call<ResultBean<LoginResult>> call, Response<ResultBean<LoginResult>> response) {
                ResultBean<LoginResult> TokenBody = response.body();
                if (TokenBody!=null && TokenBody.getResultcode() == 200) {
                    callback.onSuccess(TokenBody.getResult());
                    Log.w("FromAppServer", TokenBody.getReason());
                } else {
                    // Any non-200 or empty reply yields a freshly constructed LoginResult, never
                    // null. Callers must recognise a login failure by the fields of that default
                    // object rather than by a null check.
                    callback.onSuccess(new LoginResult());
                }
            }

            @Override
            public void onFailure(Call<ResultBean<LoginResult>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    //获取token
    public static void getTokenFromThird(String openid, String deviceid, final getBeanCallback<LoginResult> callback) {
        // Same contract as getTokenFromPhone, but for a third-party login identified by openid and
        // deviceid. On failure it also falls back to an empty LoginResult, so callers need one
        // check for both login paths.
        Call<ResultBean<LoginResult>> tokenFromThird = service.getTokenFromThird(openid, deviceid);
        tokenFromThird.enqueue(new Callback<ResultBean<LoginResult>>() {
            @Override
            public void onResponse(Call<ResultBean<LoginResult>> call, Response<ResultBean<LoginResult>> response) {
                ResultBean<LoginResult> tokenbody = response.body();
                if (tokenbody!=null && tokenbody.getResultcode() == 200) {
                    callback.onSuccess(tokenbody.getResult());
                    Log.w("FromAppServer", tokenbody.getReason());
                }else {
                    callback.onSuccess(new LoginResult());
                }
            }

            @Override
            public void onFailure(Call<ResultBean<LoginResult>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    //重绑设备
    public static void updatePhone(String accessToken, String newphone, final getBeanCallback<Boolean> callback) {
        // Rebinds the account to a new phone number. The server's Boolean goes through as-is on a
        // 200 reply. Any other reply, including an HTTP error with no body, becomes false, while
        // only transport errors reach onFailed.
        Call<ResultBean<Boolean>> resultBeanCall = service.updatePhone(accessToken, newphone);
        resultBeanCall.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    Boolean result = body.getResult();
                    callback.onSuccess(result);
                } else { callback.onSuccess(false); }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    public static String getQiNiuToken(){
        return "";
    }

    //获取个人信息
    public static void getMyProfile(String token, final getBeanCallback<MyProfile> callback) {
        // Fetches the profile for the token. Both a missing body and a non-200 resultcode are
        // logged with the same message and reported as onSuccess(null). A null profile therefore
        // means "no usable answer", not a network failure.
        Call<ResultBean<MyProfile>> myProfile = service.getMyProfile(token);
        myProfile.enqueue(new Callback<ResultBean<MyProfile>>() {
            @Override
            public void onResponse(Call<ResultBean<MyProfile>> call, Response<ResultBean<MyProfile>> response) {
                ResultBean<MyProfile> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    MyProfile result = body.getResult();
                    callback.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    LogUtils.w("network", "返回数据为空");
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<MyProfile>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Fetches the school tied to the token, with three outcomes. A 200 reply passes the server's
     * School. A 400 reply passes an empty School. Anything else passes null. Callers can thus tell
     * "no school created yet" apart from "no answer".
     */
    public static void getMySchool(String token, final getBeanCallback<School> callback) {
        Call<ResultBean<School>> mySchool = service.getMySchool(token);
        mySchool.enqueue(new Callback<ResultBean<School>>() {
            @Override
            public void onResponse(Call<ResultBean<School>> call, Response<ResultBean<School>> response) {
                ResultBean<School> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    School result = body.getResult();
                    callback.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else if (body != null && body.getResultcode() == 400) {
                    LogUtils.w("FromAppServer","尚未创建学校信息");
                    callback.onSuccess(new School());
                }else {
                    LogUtils.w("FromAppServer","未获取到信息");
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<School>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Loads one page of teachers for a school. Both the school id and the page index go straight
     * to the query string, and the page numbering base is whatever the server uses. Any non-200 or
     * empty reply yields a null list, never an empty one.
     */
    public static void getTeachers(int schoolid, int pageindex, final getBeanCallback<List<Teacher>> CALLBACK) {

        Call<ResultBean<List<Teacher>>> serviceTeachers = service.getTeachers(
                schoolid, pageindex);

        serviceTeachers.enqueue(new Callback<ResultBean<List<Teacher>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<Teacher>>> call,
                                   Response<ResultBean<List<Teacher>>> response) {
                ResultBean<List<Teacher>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<Teacher> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<Teacher>>> call, Throwable t) {

                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Fetches a chat-room id string. It follows the profile pattern: a non-200 reply or a missing
     * body is logged and reported as null.
     */
    public static void getRoomId(final getBeanCallback<String> callback) {
        Call<ResultBean<String>> roomId = service.getChartRoomId();
        roomId.enqueue(new Callback<ResultBean<String>>() {
            @Override
            public void onResponse(Call<ResultBean<String>> call, Response<ResultBean<String>> response) {
                ResultBean<String> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    String result = body.getResult();
                    callback.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    LogUtils.w("network", "返回数据为空");
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<String>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Loads one page of articles of the given type. This is one of the few endpoints sent with
     * CACHE_CONTROL_CACHE, so a stored copy up to 1800 seconds old may satisfy the request. A
     * second call within half an hour can therefore return the same page.
     */
    public static void getArticle(int articletype, int pageindex, final getBeanCallback<List<Article>> CALLBACK) {

        Call<ResultBean<List<Article>>> serviceArticle = service.getArticle(
                articletype, pageindex);

        serviceArticle.enqueue(new Callback<ResultBean<List<Article>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<Article>>> call,
                                   Response<ResultBean<List<Article>>> response) {
                ResultBean<List<Article>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<Article> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<Article>>> call, Throwable t) {

                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Searches articles by keyword, one page at a time. The parameter is spelled keywork here but
     * is sent as the "keyword" query parameter. Results are never served from cache, because the
     * interface method uses CACHE_CONTROL_NETWORK.
     */
    public static void getSearchArticle(String keywork, int pageindex, final getBeanCallback<List<Article>> CALLBACK) {

        Call<ResultBean<List<Article>>> serviceArticle = service.getSearchArticle(
                keywork, pageindex);

        serviceArticle.enqueue(new Callback<ResultBean<List<Article>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<Article>>> call,
                                   Response<ResultBean<List<Article>>> response) {
                ResultBean<List<Article>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<Article> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<Article>>> call, Throwable t) {

                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Fetches a single comment by type and id. Any non-200 or empty reply becomes onSuccess(null).
     */
    public static void getComment(int type,int commentid, final getBeanCallback<Comment> CALLBACK){

        Call<ResultBean<Comment>> serviceComment = service.getComment(type,commentid);

        serviceComment.enqueue(new Callback<ResultBean<Comment>>() {

            @Override
            public void onResponse(Call<ResultBean<Comment>> call,
                                   Response<ResultBean<Comment>> response) {
                ResultBean<Comment> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    Comment result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Comment>> call, Throwable t) {

                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Loads one page of comments for an item. The articleid argument travels as the generic "id"
     * query parameter, and type tells the server which kind of item it refers to, so the same call
     * serves more than one content kind.
     */
    public static void getComments(int type,int articleid, int pageindex,
                                   final getBeanCallback<List<Comment>> CALLBACK) {

        Call<ResultBean<List<Comment>>> serviceArticleComments = service.getComments(
                type,articleid, pageindex);

        serviceArticleComments.enqueue(new Callback<ResultBean<List<Comment>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<Comment>>> call,
                                   Response<ResultBean<List<Comment>>> response) {
                ResultBean<List<Comment>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<Comment> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<Comment>>> call, Throwable t) {

                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Loads one page of the token owner's comments together with their replies. A non-200 or empty
     * reply yields null, never an empty list.
     */
    public static void getCommentAndReply(String token,int pageindex,
                                          final getBeanCallback<List<CommentAndReply>> CALLBACK) {

        Call<ResultBean<List<CommentAndReply>>> serviceCommentReplys = service.getCommentAndReplys(
                token,pageindex);

        serviceCommentReplys.enqueue(new Callback<ResultBean<List<CommentAndReply>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<CommentAndReply>>> call,
                                   Response<ResultBean<List<CommentAndReply>>> response) {
                ResultBean<List<CommentAndReply>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<CommentAndReply> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<CommentAndReply>>> call, Throwable t) {
                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Loads one page of replies under one comment. It follows the same null-on-failure rule as the
     * other list wrappers.
     */
    public static void getReplys(int type,int commentid, int pageindex,
                                 final getBeanCallback<List<Reply>> CALLBACK) {

        Call<ResultBean<List<Reply>>> serviceArticleReplys = service.getReplys(
                type,commentid, pageindex);

        serviceArticleReplys.enqueue(new Callback<ResultBean<List<Reply>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<Reply>>> call,
                                   Response<ResultBean<List<Reply>>> response) {
                ResultBean<List<Reply>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<Reply> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<Reply>>> call, Throwable t) {
                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Posts a comment. All five values, content included, are sent as URL query parameters;
     * Retrofit URL-encodes them. On any non-200 or empty reply the callback receives false, so
     * false covers both "server refused" and "no usable answer".
     */
    public static void postComment(int type,String token, int articleid, int time,String content,
                                                    final getBeanCallback<Boolean> callback)
    {
        Call<ResultBean<Boolean>> servicePostComment = service.postComment(type,token,articleid,
                time,content);
        servicePostComment.enqueue(new Callback<ResultBean<Boolean>>()
        {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call,
                                   Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body!=null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Posts a reply to a comment, addressed to the user targetuid. Like postComment, every value
     * travels in the query string, and false is reported for any non-200 or empty reply.
     */
    public static void postReply(int type,String token,int targetuid,int commentid,int time,String content,
                                 final getBeanCallback<Boolean> callback){
        Call<ResultBean<Boolean>> servicePostReply = service.postReply(type,token,targetuid,commentid,
                time,content);
        servicePostReply.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Asks whether an item is collected by the token's user. There are three outcomes: true,
     * false, or null when the reply was not a 200 envelope. Callers must treat null as "unknown",
     * not as "not collected".
     */
    public static void getCollectState(String accesstoken, int articleid,int TYPE,
                                       final getBeanCallback<Boolean> CALLBACK) {

        Call<ResultBean<Boolean>> articleState = service.getCollectState(
                accesstoken, articleid,TYPE);

        articleState.enqueue(new Callback<ResultBean<Boolean>>() {

            @Override
            public void onResponse(Call<ResultBean<Boolean>> call,
                                   Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    Boolean result = body.getResult();
                    CALLBACK.onSuccess(result);

                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {

                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Sets or clears the collected flag for an item. The target state travels as the boolean query
     * parameter iscollect. A non-200 or empty reply reports null rather than false, matching
     * getCollectState, so callers can keep the old UI state when the outcome is unknown.
     */
    public static void changeCollectState(String accesstoken, int articleid, int objtype,boolean isCollect, final getBeanCallback<Boolean> CALLBACK){
        Call<ResultBean<Boolean>> changeCollectState = service.changeCollectState(accesstoken,articleid,objtype,isCollect);
        changeCollectState.enqueue(new Callback<ResultBean<Boolean>>() {

            @Override
            public void onResponse(Call<ResultBean<Boolean>> call,
                                   Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    boolean result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {

                CALLBACK.onFailed(t);
            }
        });

    }

    /**
     * Fetches the current live information. A non-200 or empty reply becomes onSuccess(null).
     */
    public static void getLive(final getBeanCallback<Live> callback){
        Call<ResultBean<Live>> live = service.getLive();
        live.enqueue(new Callback<ResultBean<Live>>() {
            @Override
            public void onResponse(Call<ResultBean<Live>> call, Response<ResultBean<Live>> response) {
                ResultBean<Live> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Live>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Fetches the latest app version record. A non-200 or empty reply yields a default-constructed
     * version instead of null, so an update check must compare that object's fields and not test
     * for null.
     */
    public static void getLastVersion(final getBeanCallback<version> callback){
        Call<ResultBean<version>> versionResult = service.getLastVersion();
        versionResult.enqueue(new Callback<ResultBean<version>>() {
            @Override
            public void onResponse(Call<ResultBean<version>> call, Response<ResultBean<version>> response) {
                ResultBean<version> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(new version());
                }
            }

            @Override
            public void onFailure(Call<ResultBean<version>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Loads one page of videos. The endpoint uses CACHE_CONTROL_CACHE, so pages may come from a
     * stored copy up to 1800 seconds old.
     */
    public static void getVideos(int pageindex, final getBeanCallback<List<video>> CALLBACK) {

        Call<ResultBean<List<video>>> serviceVideos = service.getVideos(
                pageindex);

        serviceVideos.enqueue(new Callback<ResultBean<List<video>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<video>>> call,
                                   Response<ResultBean<List<video>>> response) {
                ResultBean<List<video>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<video> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<video>>> call, Throwable t) {

                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Loads the recommended video list, with no paging argument and with the same 1800-second
     * cache header as getVideos.
     */
    public static void getCommandVideos(final getBeanCallback<List<video>> CALLBACK) {

        Call<ResultBean<List<video>>> serviceVideos = service.getCommandVideos();

        serviceVideos.enqueue(new Callback<ResultBean<List<video>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<video>>> call,
                                   Response<ResultBean<List<video>>> response) {
                ResultBean<List<video>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<video> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<video>>> call, Throwable t) {
                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Loads one page of articles belonging to the token's user. It always goes to the network, so
     * a newly published article shows up without waiting for a cache to expire.
     */
    public static void getMyArticle(String token, int pageindex, final getBeanCallback<List<Article>> CALLBACK) {

        Call<ResultBean<List<Article>>> serviceArticle = service.getMyArticle(
                token, pageindex);

        serviceArticle.enqueue(new Callback<ResultBean<List<Article>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<Article>>> call,
                                   Response<ResultBean<List<Article>>> response) {
                ResultBean<List<Article>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<Article> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<Article>>> call, Throwable t) {

                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Loads one page of the token's user's own videos. Like getMyArticle, it is uncached and
     * reports null on any non-200 or empty reply.
     */
    public static void getMyVideos(String token, int pageindex, final getBeanCallback<List<video>> CALLBACK) {

        Call<ResultBean<List<video>>> serviceVideos = service.getMyVideos(
                token,pageindex);

        serviceVideos.enqueue(new Callback<ResultBean<List<video>>>() {

            @Override
            public void onResponse(Call<ResultBean<List<video>>> call,
                                   Response<ResultBean<List<video>>> response) {
                ResultBean<List<video>> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    List<video> result = body.getResult();
                    CALLBACK.onSuccess(result);
                    Log.w("FromAppServer", body.getReason());
                } else {
                    CALLBACK.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<List<video>>> call, Throwable t) {
                CALLBACK.onFailed(t);
            }
        });
    }

    /**
     * Updates one profile field: field selects which one and value carries its new text, both as
     * query parameters. A non-200 or empty reply reports false.
     */
    public static void postProfile(String token,int field,String value,
                                   final getBeanCallback<Boolean> callback) {
        Call<ResultBean<Boolean>> serviceProfile = service.postMyProfile(token,field,value);
        serviceProfile.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Updates one school field, using the same field and value pairing and the same false fallback
     * as postProfile.
     */
    public static void postSchoolKY(String token,int field,String value,
                                   final getBeanCallback<Boolean> callback) {
        Call<ResultBean<Boolean>> serviceSchoolKY = service.postSchoolKY(token,field,value);
        serviceSchoolKY.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Sends a whole School object at once: it is turned into a string, which then travels
     * URL-encoded as the single "school" query parameter.
     */
    public static void postSchoolBaseMsg(String token,School school,final getBeanCallback<Boolean> callback){
        // Serialisation happens on the calling thread before the call is enqueued, so an exception
        // raised here propagates to the caller instead of reaching onFailed.
        String schoolStr = JsonUtils.serialize(school);
        Call<ResultBean<Boolean>> serviceSchoolBM = service.postSchoolBaseMsg(token,schoolStr);
        serviceSchoolBM.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Deletes the teachers described by deleteList, which is passed through unchanged; its format
     * is set by the caller and the server. No token is sent with this request. A non-200 or empty
     * reply reports false.
     */
    public static void deleteTeacher(String deleteList,final getBeanCallback<Boolean> callback){
        Call<ResultBean<Boolean>> serviceDelTeacher = service.deleteTeacher(deleteList);
        serviceDelTeacher.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Adds a teacher to a school. The Teacher is serialised by JsonUtils on the calling thread and
     * sent as the "teacher" query parameter alongside the school id.
     */
    public static void postTeacher(int schoolId,Teacher teacher,final getBeanCallback<Boolean> callback){
        String teacherStr = JsonUtils.serialize(teacher);
        Call<ResultBean<Boolean>> serviceAddTeacher = service.postTeacher(schoolId,teacherStr);
        serviceAddTeacher.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Records a view of a video. It has no catch-all branch: a null body reports null, but a
     * non-null envelope with a resultcode other than 200 invokes no callback at all.
     */
    public static void postVideoClick(int videoid,final getBeanCallback<Boolean> callback){
        Call<ResultBean<Boolean>> serviceClick = service.postVideoClick(videoid);
        serviceClick.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else if (body==null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Records a view of an article, with the same two-branch handling as postVideoClick.
     */
    public static void postArticleClick(int articleid,final getBeanCallback<Boolean> callback){
        Call<ResultBean<Boolean>> serviceClick = service.postArticleClick(articleid);
        serviceClick.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else if (body==null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Submits feedback text with the sender's token and a time value, all as query parameters. A
     * non-200 or empty reply reports false.
     */
    public static void postFeedBack(String content,String accessToken,int time,final getBeanCallback<Boolean> callback){
        Call<ResultBean<Boolean>> serviceFeedback = service.postFeedback(content,accessToken,time);
        serviceFeedback.enqueue(new Callback<ResultBean<Boolean>>() {
            @Override
            public void onResponse(Call<ResultBean<Boolean>> call, Response<ResultBean<Boolean>> response) {
                ResultBean<Boolean> body = response.body();
                if (body != null && body.getResultcode() == 200) {
                    callback.onSuccess(body.getResult());
                    Log.w("FromAppServer", body.getReason());
                } else {
                    callback.onSuccess(false);
                }
            }

            @Override
            public void onFailure(Call<ResultBean<Boolean>> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }


    /**
     * Retrofit endpoint declarations. Each path starts with "/", which under Retrofit's URL rules
     * resolves against the host of the base URL and drops any path part the base URL may have.
     * Every method returns a ResultBean envelope that the wrappers above unpack.
     */
    public interface NetService {
        /**
         * Has no Cache-Control header of its own, so caching for this request follows whatever the
         * underlying client does by default.
         */
        @GET("/v1/TestLinked")
        Call<ResultBean<Test>> testRetrofit();

        /**
         * The literal header here is the same text as CACHE_CONTROL_NETWORK, so login lookups are
         * never answered from a stored copy.
         */
        @GET("/v1/GetTokenFromPhone")
        @Headers("Cache-Control: public, max-age=0")
        Call<ResultBean<LoginResult>> getTokenFromPhone(@Query("phone") String phone);

        @GET("/v1/GetTokenFromThird")
        @Headers("Cache-Control: public, max-age=0")
        Call<ResultBean<LoginResult>> getTokenFromThird(@Query("openid") String openid,
                                                        @Query("deviceid") String deviceid);

        //重绑设备
        @POST("/v1/UpdatePhone")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<Boolean>> updatePhone(
                @Query("token") String accessToken,
                @Query("phone") String newphone);

        /**
         * Per-user profile, always fetched fresh through CACHE_CONTROL_NETWORK.
         */
        @GET("/v1/GetMyProfile")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<MyProfile>> getMyProfile(@Query("token") String token);

        /**
         * The token is the only query parameter. The wrapper reads a 400 resultcode from this
         * endpoint as "no school yet".
         */
        @GET("/v1/GetMySchool")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<School>> getMySchool(@Query("token")String token);

        /**
         * Paged teacher list for one school id.
         */
        @GET("/v1/GetTeachers")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<List<Teacher>>> getTeachers(@Query("schoolid")int schoolid,
                                                    @Query("pageindex") int pageindex);

        /**
         * Takes no parameters. The room id it returns does not depend on a token.
         */
        @GET("/v1/GetChartRoomId")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<String>> getChartRoomId();

        /**
         * Cacheable for 1800 seconds. Two calls with the same articletype and pageindex build the
         * same URL, so they can share a stored response.
         */
        @GET("/v1/GetArticleList")
        @Headers(CACHE_CONTROL_CACHE)
        Call<ResultBean<List<Article>>> getArticle(@Query("articletype") int artictype,
                                                   @Query("pageindex") int pageindex);

        /**
         * Uncached search, so each keyword lookup goes to the network.
         */
        @GET("/v1/GetSearchArticleList")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<List<Article>>> getSearchArticle(@Query("keyword") String keyword,
                                                   @Query("pageindex") int pageindex);

        /**
         * Single comment lookup, keyed by type and commentid.
         */
        @GET("/v1/GetComment")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<Comment>> getComment(@Query("type") int type,
                                             @Query("commentid") int commentid);

        @GET("/v1/GetCommentList")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<List<Comment>>> getComments(@Query("type") int type,
                                                    @Query("id") int articleid,
                                                    @Query("pageindex") int pageindex);

        /**
         * Combined comments-and-replies feed for the token's user, paged by pageindex.
         */
        @GET("/v1/GetCommentAndReplys")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<List<CommentAndReply>>> getCommentAndReplys(@Query("token") String token,
                                                    @Query("pageindex") int pageindex);

        /**
         * Replies for one comment. The type value must match the one used when the comment was
         * fetched.
         */
        @GET("/v1/GetReplyList")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<List<Reply>>> getReplys(@Query("type") int type,
                                                @Query("commentid") int commentid,
                                                @Query("pageindex") int pageindex);

        @Headers("Content-type:application/json;charset=UTF-8")
        @POST("/v1/PostComment")
        Call<ResultBean<Boolean>> postComment(@Query("type") int type,
                                                 @Query("token") String token,
                                                 @Query("id") int articleid,
                                                 @Query("time") int time,
                                                 @Query("content") String content);

        /**
         * Same shape as postComment, plus the ids of the target user and of the parent comment.
         */
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST("/v1/PostReply")
        Call<ResultBean<Boolean>> postReply(@Query("type") int type,
                                               @Query("token") String token,
                                               @Query("targetuid") int targetuid,
                                               @Query("commentid") int commentid,
                                               @Query("time") int time,
                                               @Query("content") String content);

        /**
         * The item id goes as "id" and its kind as "type", which is the same pairing that
         * changeCollectState uses.
         */
        @GET("/v1/GetCollectState")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<Boolean>> getCollectState(@Query("token") String accesstoken,
                                                  @Query("id") int articleid,@Query("type")int TYPE);

        /**
         * Although it changes server state, this is declared as a GET. Retrofit renders the
         * boolean iscollect as the text "true" or "false" in the URL.
         */
        @GET("/v1/ChangeCollectState")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<Boolean>> changeCollectState(@Query("token") String accesstoken,
                                                     @Query("id")int articleId,
                                                     @Query("type")int objtype,
                                                     @Query("iscollect")boolean iscollect);

        /**
         * Parameterless live-information lookup, always fresh.
         */
        @GET("/v1/GetLive")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<Live>> getLive();

        /**
         * Parameterless latest-version lookup, always fresh, so an update check never sees an old
         * record.
         */
        @GET("/v1/GetLastVersion")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<version>> getLastVersion();

        /**
         * Paged video list, cacheable for 1800 seconds.
         */
        @GET("/v1/GetVideosList")
        @Headers(CACHE_CONTROL_CACHE)
        Call<ResultBean<List<video>>> getVideos(@Query("pageindex") int pageindex);

        /**
         * Unpaged recommended-video list, cacheable for 1800 seconds.
         */
        @GET("/v1/GetCommandVideosList")
        @Headers(CACHE_CONTROL_CACHE)
        Call<ResultBean<List<video>>> getCommandVideos();

        /**
         * Per-user article list, uncached because it is keyed by token.
         */
        @GET("/v1/GetMyArticle")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<List<Article>>> getMyArticle(@Query("token") String token,
                                                     @Query("pageindex") int pageindex);

        /**
         * Per-user video list, uncached for the same reason.
         */
        @GET("/v1/GetMyVideo")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<List<video>>> getMyVideos(@Query("token") String token,
                                                  @Query("pageindex") int pageindex);

        /**
         * The field number selects which profile attribute the value string replaces.
         */
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST("/v1/PostMyProfile")
        Call<ResultBean<Boolean>> postMyProfile(@Query("token")String token,
                                                @Query("field")int field,
                                                @Query("value")String value);

        /**
         * Same field and value shape as postMyProfile, applied to school data.
         */
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST("/v1/PostSchoolKY")
        Call<ResultBean<Boolean>> postSchoolKY(@Query("token")String token,
                                                @Query("field")int field,
                                                @Query("value")String value);

        /**
         * The serialised School travels as one URL-encoded query parameter, so its length adds
         * directly to the URL length.
         */
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST("/v1/PostSchoolBaseMsg")
        Call<ResultBean<Boolean>> postSchoolBaseMsg(@Query("token")String token,
                                               @Query("school")String schoolStr);

        /**
         * The literal header equals CACHE_CONTROL_NETWORK. No Content-type header is declared,
         * unlike the other POSTs.
         */
        @Headers("Cache-Control: public, max-age=0")
        @POST("/v1/DeleteTeacher")
        Call<ResultBean<Boolean>> deleteTeacher(@Query("deleteList")String deleteList);

        /**
         * The serialised Teacher goes in the "teacher" query parameter, next to the owning school
         * id.
         */
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST("/v1/PostTeacher")
        Call<ResultBean<Boolean>> postTeacher(@Query("schoolid")int schoolid,
                                                @Query("teacher")String teacherstr);

        /**
         * Declared as a GET even though it records an event. Its no-cache header means a repeated
         * view is sent to the server rather than answered from a stored copy.
         */
        @GET("/v1/PostVideoClick")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<Boolean>> postVideoClick(@Query("videoid")int videoid);

        /**
         * Article counterpart of postVideoClick, with the same GET method and no-cache header.
         */
        @GET("/v1/PostArticleClick")
        @Headers(CACHE_CONTROL_NETWORK)
        Call<ResultBean<Boolean>> postArticleClick(@Query("articleid")int articleid);

        /**
         * Feedback content, token and time all travel as query parameters of this POST.
         */
        @Headers("Content-type:application/json;charset=UTF-8")
        @POST("/v1/PostFeedback")
        Call<ResultBean<Boolean>> postFeedback(@Query("content") String content,
                                               @Query("token") String accessToken,
                                               @Query("time") int time);
    }
}
