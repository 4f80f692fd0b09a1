package com.teldarel.carnum.support.asynchttp;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.model.BaseApiResponse;
import com.teldarel.carnum.model.BestCarInfo;
import com.teldarel.carnum.model.CarItem;
import com.teldarel.carnum.model.CommentInfo;
import com.teldarel.carnum.model.MoveCarResultInfo;
import com.teldarel.carnum.model.NewDigInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicItem;
import com.teldarel.carnum.model.TrafficListInfo;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * The backend calls of the home, mine, user-center and topic-detail screens, through loopj's
 * {@link AsyncHttpClient}, on the same paths and JSON envelope as
 * {@link com.teldarel.carnum.support.http.HttpUtils}. Each call answers on the caller's handler
 * (delivered on the looper of the calling thread): the envelope's data under the call's success
 * {@code what}, or the server's message under its failure {@code what}.
 */
public class HttpUtil {

    private static HttpUtil instance;

    /**
     * loopj runs every request with one shared HttpContext, in which requests running at the same
     * time overwrite each other's connection (one then fails: "Connection has been shut down"), so
     * each request gets a context of its own on top of the shared one.
     */
    private final AsyncHttpClient client = new AsyncHttpClient() {
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
                                                       String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    private final Gson gson = new Gson();

    public static HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /** Best plate numbers: 10003 with ArrayList&lt;BestCarInfo&gt;, else 10004 with the message. */
    public void getBestCarNum(RequestParams params, Handler handler, Activity activity) {
        normalPost(activity, NetConfig.GET_BEST_CARNUM, params, new TypeToken<BaseApiResponse<ArrayList<BestCarInfo>>>() {
        }.getType(), handler, 10003, 10004);
    }

    /** Traffic police: 10005 with TrafficListInfo, else 10006 with the message. */
    public void getTrafficPoliceList(RequestParams params, Handler handler, Activity activity) {
        normalPost(activity, NetConfig.GET_TRAFFIC_POLICE, params, new TypeToken<BaseApiResponse<TrafficListInfo>>() {
        }.getType(), handler, 10005, 10006);
    }

    /** Home banner: 10000 with ArrayList&lt;AdInfo&gt;, else 10001 with the message. */
    public void getHomeBanner(RequestParams params, Handler handler, Activity activity) {
        normalPost(activity, NetConfig.GET_HOME_BANNER, params, new TypeToken<BaseApiResponse<ArrayList<AdInfo>>>() {
        }.getType(), handler, 10000, 10001);
    }

    /** The signed-in user's cars: 10000 with ArrayList&lt;CarItem&gt;, else 10001 with the message. */
    public void DoGetCarList(Handler handler) {
        tokenPost(null, NetConfig.GET_CARLIST, new RequestParams(), new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }.getType(), handler, 10000, 10001);
    }

    /** A user's profile: 10007 with UserInfo, else 10008 with the message. */
    public void DoGetUserInfo(String uid, Handler handler, Activity activity) {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        tokenPost(activity, NetConfig.GET_PERSON_INFO_URL, params, new TypeToken<BaseApiResponse<UserInfo>>() {
        }.getType(), handler, 10007, 10008);
    }

    /** A page of a user's topics: 10000 with TopicItem, else -10003 with the message. */
    public void DoHomeTopic(RequestParams params, Handler handler, Activity activity) {
        tokenPost(activity, NetConfig.GET_USER_TOPICS, params, new TypeToken<BaseApiResponse<TopicItem>>() {
        }.getType(), handler, 10000, -10003);
    }

    /** One topic: 10005 with Topic, else 10006 with the message. */
    public void getTopicDetail(String tid, Handler handler, Activity activity) {
        RequestParams params = new RequestParams();
        params.put("id", tid);
        params.put("app_key", Constants.KEY);
        params.put("app_secret", Constants.SECRECT);
        client.get(activity, NetConfig.NEW_TOPIC_DETAIL, params, answer(new TypeToken<BaseApiResponse<Topic>>() {
        }.getType(), handler, 10005, 10006));
    }

    /** The users who liked a topic: 10003 with NewDigInfo, else -10003 with the message. */
    public void getDigList(RequestParams params, Handler handler, Activity activity) {
        tokenPost(activity, NetConfig.GET_TOPIC_DIG_USERS, params, new TypeToken<BaseApiResponse<NewDigInfo>>() {
        }.getType(), handler, 10003, -10003);
    }

    /** A page of a topic's comments: 10000 with CommentInfo, else 10001 with the message. */
    public void getCommends(RequestParams params, Handler handler, Activity activity) {
        tokenPost(activity, NetConfig.GET_DETAIL_COMMENTS, params, new TypeToken<BaseApiResponse<CommentInfo>>() {
        }.getType(), handler, 10000, 10001);
    }

    /** Awards a comment: 10007 with MoveCarResultInfo, else 10008 with the message. */
    public void bidTopic(RequestParams params, Handler handler, Activity activity) {
        tokenPost(activity, NetConfig.POST_BID_TOPIC, params, new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }.getType(), handler, 10007, 10008);
    }

    /** Deletes a topic or comment; nobody waits for the answer. */
    public void deleteTopic(String id) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        tokenPost(null, NetConfig.POST_DETELTE_TOPIC, params, new TypeToken<BaseApiResponse<Object>>() {
        }.getType(), null, 0, 0);
    }

    /** Shows ("1") or hides ("0") a comment; nobody waits for the answer. */
    public void showComment(String tid, String status) {
        RequestParams params = new RequestParams();
        params.put("tid", tid);
        params.put("status", status);
        tokenPost(null, NetConfig.POST_SHOW_COMMENT, params, new TypeToken<BaseApiResponse<Object>>() {
        }.getType(), null, 0, 0);
    }

    private void normalPost(Context context, String url, RequestParams params, Type type, Handler handler, int okWhat, int failWhat) {
        params.put("app_key", Constants.KEY);
        params.put("app_secret", Constants.SECRECT);
        client.post(context, url, params, answer(type, handler, okWhat, failWhat));
    }

    private void tokenPost(Context context, String url, RequestParams params, Type type, Handler handler, int okWhat, int failWhat) {
        params.put("app_key", Constants.KEY);
        params.put("access_token", PdcSpHelper.getString("access_token2", null));
        client.post(context, url, params, answer(type, handler, okWhat, failWhat));
    }

    /**
     * Reads the envelope of a 2xx answer and sends its data under okWhat; a non-2xx answer, no
     * answer or an unreadable body sends the server's msg (or a description) under failWhat.
     * A null handler drops the outcome.
     */
    private TextHttpResponseHandler answer(final Type type, final Handler handler, final int okWhat, final int failWhat) {
        return new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                BaseApiResponse<?> response = null;
                try {
                    response = gson.fromJson(responseString, type);
                } catch (RuntimeException e) {
                    // Not the expected JSON: reported as a failure below.
                }
                if (handler == null) {
                    return;
                }
                if (response == null) {
                    handler.sendMessage(handler.obtainMessage(failWhat, "unreadable response body"));
                } else {
                    handler.sendMessage(handler.obtainMessage(okWhat, response.getData()));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                if (handler != null) {
                    handler.sendMessage(handler.obtainMessage(failWhat, serverMessage(responseString, statusCode, throwable)));
                }
            }
        };
    }

    /** The "msg" of the answer's envelope, or a description of the failure when there is none. */
    private static String serverMessage(String body, int statusCode, Throwable throwable) {
        try {
            JsonElement msg = JsonParser.parseString(body).getAsJsonObject().get("msg");
            if (msg != null && !msg.isJsonNull()) {
                return msg.getAsString();
            }
        } catch (RuntimeException e) {
            // No JSON envelope: described below.
        }
        return statusCode == 0 ? String.valueOf(throwable) : "HTTP " + statusCode;
    }
}
