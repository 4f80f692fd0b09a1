/*
 * Wraps every HTTP call the app makes as a method that adds credentials, parses the reply and
 * forwards the result to a caller-supplied Handler as a Message. The shared helpers httpNormalGET,
 * httpNormalPost and httpTokenPost add the app key plus either the app secret or the stored access
 * token, then hand the request to HttpRequest. Each endpoint method builds a
 * PDCBaseHttpRequestCallback and overrides onLogicSuccess, onLogicFailure, onStart and onFinish to
 * post a method-specific what code and payload to the handler. One static progress dialog is
 * shared by all methods: showIndeterminateProgressDialog replaces it and hideDialog dismisses it.
 * The login paths also close the chat database, set the JPush alias and log in to the chat server,
 * reporting to the handler only after that second step.
 */
package com.teldarel.paodingche.support.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import com.erica.okhttp.BaseHttpRequestCallback;
import com.erica.okhttp.HttpRequest;
import com.erica.okhttp.RequestParams;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.teldarel.paodingche.app.PdcApplication;
import com.teldarel.paodingche.model.AdInfo;
import com.teldarel.paodingche.model.BaseApiResponse;
import com.teldarel.paodingche.model.CarItem;
import com.teldarel.paodingche.model.CarParentInfo;
import com.teldarel.paodingche.model.CashItem;
import com.teldarel.paodingche.model.ClaimCarInfo;
import com.teldarel.paodingche.model.Colors;
import com.teldarel.paodingche.model.CommentInfo;
import com.teldarel.paodingche.model.FindOrderResultInfo;
import com.teldarel.paodingche.model.FindPriceInfo;
import com.teldarel.paodingche.model.FindResultInfo;
import com.teldarel.paodingche.model.FriendInfo;
import com.teldarel.paodingche.model.LoginAuthResultInfo;
import com.teldarel.paodingche.model.LoginResultInfo;
import com.teldarel.paodingche.model.MoveCarRankInfo;
import com.teldarel.paodingche.model.MoveCarResultInfo;
import com.teldarel.paodingche.model.MoveCarShareInfo;
import com.teldarel.paodingche.model.PostBookResult;
import com.teldarel.paodingche.model.RegistResultInfo;
import com.teldarel.paodingche.model.SerachResultInfo;
import com.teldarel.paodingche.model.ServiceInfo;
import com.teldarel.paodingche.model.SupplyInfo;
import com.teldarel.paodingche.model.Topic;
import com.teldarel.paodingche.model.TopicItem;
import com.teldarel.paodingche.model.UpdateInfo;
import com.teldarel.paodingche.model.UserInfo;
import com.teldarel.paodingche.model.UsersInfo;
import com.teldarel.paodingche.model.ViolationCarInfo;
import com.teldarel.paodingche.model.ViolationDetailInfo;
import com.teldarel.paodingche.support.chat.ChatHelper;
import com.teldarel.paodingche.support.chat.lib.ChatDbManager;
import com.teldarel.paodingche.support.common.Constants;
import com.teldarel.paodingche.support.common.NetConfig;
import com.teldarel.paodingche.support.helper.PdcSpHelper;
import com.teldarel.paodingche.support.klog.KLog;
import com.teldarel.paodingche.utils.MD5EncodeUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 * http请求响应封装类
 */
public class HttpUtils {
    /**
     * Receives the outcome of every JPush alias call made here. Code 0 only logs. Code 6002, which
     * the log text calls a timeout, schedules a retry with the same alias: 1000 * 60 gives 60000
     * ms, so mHandler re-sends the alias after one minute. Any other code is logged and dropped
     * with no retry.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    KLog.e("jpush" ,logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    KLog.e("jpush" ,logs);
                    // The alias travels as the Message obj, so handleMessage can cast it back to
                    // String. Each 6002 result schedules one more retry, and nothing limits how
                    // many times this repeats.
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    logs = "Failed with errorCode = " + code;
                    KLog.e("jpush" ,logs );
            }
        }
    };
    /**
     * The what value shared by the retry sender in mAliasCallback and the switch in mHandler; the
     * two must stay equal or retries land in the default branch.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds this
     * object, which is the thread that first calls getInstance. That thread must therefore have a
     * Looper, normally the main thread, or construction throws.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    KLog.e("jpush" ,"Set alias in handler.");
                    // Retries use the application context from PdcApplication rather than an
                    // Activity, so a retry that fires a minute later does not depend on any screen
                    // still being alive. Tags stay null here, as in the first attempt.
                    JPushInterface.setAliasAndTags(PdcApplication.getInstance(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    KLog.e("jpush" ,"Unhandled msg - " + msg.what);
            }
        }
    };
    /**
     * Lazily created single instance; the dialog field is static as well, so every caller shares
     * one dialog slot.
     */
    private static HttpUtils instance;

    /**
     * Creates the instance on the first call and returns the same one afterwards; the Context
     * argument is not used. There is no locking, so the first call should come from the main
     * thread for the Handler binding described above.
     */
    public static HttpUtils getInstance(Context ct) {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Adds app_key and app_secret to the caller's params, so the passed RequestParams is changed
     * in place; reusing one params object across calls would add these parts again each time.
     */
    public void httpNormalGET(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.get(path, params, callback);
    }

    /**
     * Same credential pair as the GET variant, sent as a POST; used by endpoints that work without
     * a logged-in user, such as SMS code, registration, password reset and version check.
     */
    public void httpNormalPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.post(path, params, callback);
    }

    /**
     * Sends app_key plus the stored access token instead of the secret. Every method that needs a
     * logged-in user goes through here, so the token must have been saved under access_token2
     * before these calls.
     */
    public void httpTokenPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        // The token is read on every call rather than cached, so a newly saved token applies to
        // the next request. If none was stored, the default null is passed on as is.
        params.addFormDataPart("access_token", PdcSpHelper.getString("access_token2", null));
        HttpRequest.post(path, params, callback);
    }

    /**
     * The one dialog currently shown by any method of this class. showIndeterminateProgressDialog
     * sets it and hideDialog clears it, so opening a second dialog closes the first.
     */
    private static MaterialDialog materialDialog;
    /**
     * 手机号登录
     *
     * @param path     接口地址
     * @param params   请求参数
     * @param activity 当前的activity
     * @param handler  用于异步线程切换到主线程
     */
    public void DoPhoneLogin(String path, final String pwd, RequestParams params, final Activity activity, final Handler handler) {
        // Phone login runs in two stages. The HTTP login returns LoginResultInfo, then loginChat
        // logs in to the chat server with uid and a digest of pwd. The handler hears 10000 only
        // after both succeed, or 10001 if either fails. The TypeToken carries the full
        // BaseApiResponse<LoginResultInfo> type, because generic type arguments are erased at
        // runtime.
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);

                // The chat database is closed and the chat user name reset before the new chat
                // login starts, so chat data of a previous account is not reused. The JPush alias
                // is set to uid so pushes reach this user. The chat password is MD5Encode of pwd's
                // bytes in the platform default charset, and the chat login succeeds only if that
                // digest matches the chat account's password.
                ChatDbManager.getInstance().closeDB();
                // 获取当前登录用户的环信id
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // alias
                JPushInterface.setAliasAndTags(PdcApplication.getInstance(), loginResultInfo.uid, null, mAliasCallback);
                //登录环信
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);

            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The dialog opened in onStart is closed here on HTTP failure. On success it stays
                // up until a loginChat callback closes it.
                hideDialog();
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                // false selects the non-horizontal indeterminate style; the dialog needs a live
                // Activity to attach to.
                showIndeterminateProgressDialog(false, "登录中...", activity);
            }

            // Does not hide the dialog, because on success the chat login is still pending. The
            // dialog is closed in onLogicFailure or in the loginChat callbacks instead.
            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 微信或者qq登录
     *
     * @param path     微信或者qq登录地址
     * @param params   参数
     * @param activity 上下文activity
     * @param handler  更新主线程handler
     */
    public void DoWetchatLogin(String path, RequestParams params, final Activity activity, final Handler handler) {
        // Third-party login follows the same two stages as phone login, but the server supplies
        // the chat credentials (easemobuid, easemobpwd) in place of a local digest. Because the
        // payload is LoginAuthResultInfo, the loginChat overload that reports 10007 on success and
        // 10008 on error is chosen. No dialog is opened here.
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);

                ChatDbManager.getInstance().closeDB();
                // 获取当前登录用户的环信id
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // alias
                JPushInterface.setAliasAndTags(PdcApplication.getInstance(), loginResultInfo.uid, null, mAliasCallback);

                //登录环信
                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // HTTP failure uses 10008 with the message text, the same what as the chat-error
                // path, which carries no obj. A handler for 10008 must therefore accept a null
                // obj.
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Chat login for LoginAuthResultInfo callers. On success it hides the dialog, records
     * loginChat as "1", loads groups and conversations, then posts 10007 with the login info. On
     * error it records "0" and posts 10008 with no obj. Which overload runs is fixed at compile
     * time by the static type of the last argument.
     */
    private void loginChat(String username, String password, final Handler handler, final LoginAuthResultInfo loginResultInfo) {
        EMClient.getInstance().login(username,password,new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                hideDialog();
                // The preference "loginChat" is written as "1" on success and "0" on error, so
                // other code can read whether the last chat login worked.
                PdcSpHelper.putString("loginChat", "1");
                // Groups and conversations are loaded before the handler is told of success, so by
                // the time the screen reacts to 10007 they have already been loaded.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Message message = handler.obtainMessage(10007, loginResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                hideDialog();
                PdcSpHelper.putString("loginChat", "0");
                // The chat SDK's error message is dropped here; the handler only learns that login
                // failed.
                Message msg = handler.obtainMessage(10008);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Chat login for LoginResultInfo callers, used by phone login and registration. It mirrors the
     * other overload, but posts 10000 with the info on success and 10001 with the SDK's error
     * message on error, matching the codes those callers use for HTTP failure.
     */
    private void loginChat(String username, String password, final Handler handler, final LoginResultInfo loginResultInfo) {
        EMClient.getInstance().login(username, password, new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                hideDialog();
                PdcSpHelper.putString("loginChat", "1");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                // The payload is the LoginResultInfo from the HTTP stage, not anything returned by
                // the chat server.
                Message message = handler.obtainMessage(10000, loginResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                hideDialog();
                PdcSpHelper.putString("loginChat", "0");
                // Unlike the LoginAuthResultInfo overload, the chat error text is forwarded, so
                // the screen can show it as it shows HTTP failure messages under the same code
                // 10001.
                Message msg = handler.obtainMessage(10001, message);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取首页banner
     *
     * @param params  参数
     * @param handler 异步
     */
    public void DoHomeBanner(RequestParams params, final Handler handler) {
        // Home banners are fetched with the app secret, not a token, so they load before login.
        // Success posts 10000 with the list.
        httpNormalPost(NetConfig.GET_HOME_BANNER, params, new PDCBaseHttpRequestCallback<ArrayList<AdInfo>>(new TypeToken<BaseApiResponse<ArrayList<AdInfo>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<AdInfo> adInfos) {
                super.onLogicSuccess(adInfos);
                Message message = handler.obtainMessage(10000, adInfos);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Failure also posts 10000, but with no obj, so the handler must treat a null obj
                // under 10000 as an empty or failed load.
                Message message = handler.obtainMessage(10000);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取首页朋友圈状态
     *
     * @param requestParams 参数
     * @param handler       异步
     */
    public void DoHomeTopic(String path, RequestParams requestParams, final Handler handler) {
        // Loads home topics with the token. 10000 carries the TopicItem and 10001 the failure
        // text. onFinish also posts 10002 in addition to either result, which a screen can use to
        // stop a refresh indicator.
        httpTokenPost(path, requestParams, new PDCBaseHttpRequestCallback<TopicItem>(new TypeToken<BaseApiResponse<TopicItem>>() {
        }) {
            @Override
            public void onLogicSuccess(TopicItem topicItems) {
                super.onLogicSuccess(topicItems);
                Message msg = handler.obtainMessage(10000, topicItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Posted from onFinish in addition to the result message, so a handler sees two
                // messages per request.
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }



    /**
     * 检测路线金额
     *
     * @param handler
     */
    public void DoGetFindPrice(final Handler handler) {
        RequestParams params = new RequestParams();
        // The price check sends no fields of its own, only the credentials added by httpTokenPost.
        // 10000 carries FindPriceInfo; 10001 on failure carries no obj and so no message text.
        httpTokenPost(NetConfig.GET_FIND_PRICE, params, new PDCBaseHttpRequestCallback<FindPriceInfo>(new TypeToken<BaseApiResponse<FindPriceInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindPriceInfo o) {
                super.onLogicSuccess(o);
                Message msg = handler.obtainMessage(10000, o);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // No message text is attached, so the handler cannot show the server's reason.
                Message message = handler.obtainMessage(10001);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 创建预订单
     *
     * @param path     地址
     * @param params   参数
     * @param handler  更新ui,在主线程
     * @param activity 用于dialog
     */
    public void DoPostPreOrder(String path, RequestParams params, final Handler handler, final Activity activity) {
        // Pre-order results use 10003 and 10004 while DoPostOrder uses 10005 and 10006, so one
        // handler receiving both can tell them apart. The activity argument is not used by this
        // callback.
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindResultInfo>(new TypeToken<BaseApiResponse<FindResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindResultInfo findResultInfo) {
                super.onLogicSuccess(findResultInfo);
                Message msg = handler.obtainMessage(10003, findResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10004, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 创建订单
     *
     * @param path    地址
     * @param params  参数
     * @param handler 更新主线程
     */
    public void DoPostOrder(String path, RequestParams params, final Handler handler) {
        // Order creation reports success as 10005 without an obj, so the parsed
        // FindOrderResultInfo is discarded. Failure is 10006 with the message text.
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindOrderResultInfo>(new TypeToken<BaseApiResponse<FindOrderResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FindOrderResultInfo o) {
                super.onLogicSuccess(o);
                // Only the fact of success reaches the handler; nothing from the response body is
                // passed on.
                Message msg = handler.obtainMessage(10005);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10006, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 挪车排行榜
     *
     * @param handler
     */
    public void DoGetRanking(final Handler handler) {
        RequestParams params = new RequestParams();
        // Ranking, friend list, car list, colors and service info override only onLogicSuccess. On
        // failure nothing is posted, so the handler simply never hears back.
        httpTokenPost(NetConfig.MOVE_CAR_RANKING, params, new PDCBaseHttpRequestCallback<MoveCarRankInfo>(new TypeToken<BaseApiResponse<MoveCarRankInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarRankInfo o) {
                super.onLogicSuccess(o);
                Message msg = handler.obtainMessage(10000, o);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取周围我的朋友
     *
     * @param handler
     */
    public void DoGetFriendList(final Handler handler) {
        RequestParams params = new RequestParams();
        // Same success-only pattern: 10000 with FriendInfo, and no message on failure.
        httpTokenPost(NetConfig.GET_FRIEND_HOT_LABLE, params, new PDCBaseHttpRequestCallback<FriendInfo>(new TypeToken<BaseApiResponse<FriendInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(FriendInfo friendInfo) {
                super.onLogicSuccess(friendInfo);
                Message msg = handler.obtainMessage(10000, friendInfo);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 个人信息中心的车辆列表
     *
     * @param handler
     */
    public void DoGetCarList(final Handler handler) {
        RequestParams params = new RequestParams();
        // Profile car list with empty params; 10000 carries the list, and failure posts nothing.
        httpTokenPost(NetConfig.GET_CARLIST, params, new PDCBaseHttpRequestCallback<ArrayList<CarItem>>(new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<CarItem> carItems) {
                super.onLogicSuccess(carItems);
                Message msg = handler.obtainMessage(10000, carItems);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 我的页面获取用户信息
     *
     * @param handler
     */
    public void DoGetUserInfo(String uid, final Handler handler) {
        RequestParams params = new RequestParams();
        // The uid is sent as a form field next to the token. 10007 carries UserInfo and 10008 the
        // failure text.
        params.addFormDataPart("uid", uid);
        httpTokenPost(NetConfig.GET_PERSON_INFO_URL, params, new PDCBaseHttpRequestCallback<UserInfo>(new TypeToken<BaseApiResponse<UserInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UserInfo userInfo) {
                super.onLogicSuccess(userInfo);
                Message msg = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void DoGetIdentifyCode(RequestParams params, final Handler handler, final Activity activity) {
        // Requesting an SMS code uses the app secret, since the user may not be logged in. The
        // dialog opens in onStart and closes in onFinish. 10000 carries RegistResultInfo.
        httpNormalPost(NetConfig.GET_SMS_CODE, params, new PDCBaseHttpRequestCallback<RegistResultInfo>(new TypeToken<BaseApiResponse<RegistResultInfo>>() {
        }) {
            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "获取中...", activity);
            }

            @Override
            public void onLogicSuccess(RegistResultInfo registResultInfo) {
                super.onLogicSuccess(registResultInfo);
                Message msg = handler.obtainMessage(10000, registResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The code and message are joined into one string, for example code 5 and message
                // "busy" give "5|busy"; a handler must split on the first '|' to get both back.
                Message message = handler.obtainMessage(10001, code + "|" + msg);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog closes here whichever way the request ended, because this method has
                // no second stage that must keep it open.
                hideDialog();
            }
        });
    }

    /**
     * 忘记密码
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void DoPostEditForgetPwd(RequestParams params, final Handler handler, final Activity activity) {
        // Password reset with the app secret; 10000 with the result or 10001 with the failure
        // text, and a dialog from onStart to onFinish.
        httpNormalPost(NetConfig.POST_FORGET_PWD, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10000, moveCarResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "找回中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * Registration reuses the phone-login flow: an HTTP call, then loginChat with uid and the
     * MD5Encode digest of pwd, giving 10000 or 10001 only after the chat stage. Unlike
     * DoPhoneLogin it does not set the JPush alias. The dialog stays up through the chat login
     * because no onFinish hides it.
     */
    public void DoPostRegist(RequestParams params, final String pwd, final Handler handler, final Activity activity) {
        httpNormalPost(NetConfig.COMMIT_REGIST, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // Closing the chat database and setting the chat user name must happen before
                // loginChat starts, for the same reason as in DoPhoneLogin.
                ChatDbManager.getInstance().closeDB();
                // 获取当前登录用户的环信id
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);

                //登录环信
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                hideDialog();
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "注册中...", activity);
            }
        });

    }

    /**
     * 绑定手机号
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void DoPostBindPhone(RequestParams params, final String pwd, final Handler handler, final Activity activity) {
        // Binding a phone returns new chat credentials, so the current chat session is logged out
        // first and only then logged in again with easemobuid and easemobpwd. Success reaches the
        // handler as 10007 through the LoginAuthResultInfo overload of loginChat, while HTTP
        // failure uses 10001.
        httpTokenPost(NetConfig.POST_BIND, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // logout(false, ...) runs before the new login, so two chat sessions are never
                // open at once. Its callback decides whether the second login starts at all.
                ChatHelper.getInstance().logout(false, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // The follow-up chat login is posted to the activity's UI thread rather
                        // than run inside the logout callback, so the activity passed in must
                        // still exist when logout completes.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo);
                            }
                        });

                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String message) {
                        // If logout fails the new login is never tried; the dialog is closed and
                        // 10008 is posted with no obj.
                        hideDialog();
                        handler.sendMessage(handler.obtainMessage(10008));
                    }
                });

            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                hideDialog();
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "绑定中...", activity);
            }
        });
    }

    /**
     * 获取车辆绑定信息
     *
     * @param handler
     * @param activity
     */
    public void getCarList(final Handler handler, final Activity activity) {
        RequestParams params = new RequestParams();
        // Fetches bound car groups with empty params; 10000 with the list or 10001 with the
        // failure text. The activity argument is not used here.
        httpTokenPost(NetConfig.GET_CAR_URL, params, new PDCBaseHttpRequestCallback<ArrayList<CarParentInfo>>(new TypeToken<BaseApiResponse<ArrayList<CarParentInfo>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<CarParentInfo> carParentInfos) {
                super.onLogicSuccess(carParentInfos);
                Message msg = handler.obtainMessage(10000, carParentInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 发起挪车
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void DoMoveCar(RequestParams params, final Handler handler, final Activity activity) {
        // Starting a move-car request posts 10007 with MoveCarShareInfo on success. The dialog
        // spans onStart to onFinish.
        httpTokenPost(NetConfig.POST_FIND_ORDER, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarShareInfo moveCarShareInfo) {
                super.onLogicSuccess(moveCarShareInfo);
                Message msg = handler.obtainMessage(10007, moveCarShareInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The same "code|message" format as the SMS-code call, for example "5|busy", under
                // what 10008.
                Message message = handler.obtainMessage(10008, code + "|" + msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "发送中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * 认证页面提交
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void postAuthCar(RequestParams params, final Handler handler, final Activity activity) {
        // Car authentication submit; success uses what 11111 rather than the 10000 range, so the
        // receiving handler must list that value explicitly.
        httpTokenPost(NetConfig.POST_CAR_DETAIL, params, new PDCBaseHttpRequestCallback<PostBookResult>(new TypeToken<BaseApiResponse<PostBookResult>>() {
        }) {
            @Override
            public void onLogicSuccess(PostBookResult postBookResult) {
                super.onLogicSuccess(postBookResult);
                // PostBookResult is forwarded as the obj.
                Message msg = handler.obtainMessage(11111, postBookResult);
                handler.sendMessage(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "提交中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, code + "|" + msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取粉丝or关注列表
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void getFollowList(RequestParams params, final Handler handler, final Activity activity) {
        // Follower or followed list; 10007 carries UsersInfo, and onFinish always adds 10002.
        httpTokenPost(NetConfig.GET_ATTENTION_LIST, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo userInfos) {
                super.onLogicSuccess(userInfos);
                Message msg = handler.obtainMessage(10007, userInfos);
                handler.sendMessage(msg);
            }

            // Failure posts nothing of its own, so on failure the handler gets only the 10002 from
            // onFinish.
            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * A generic user-list loader where the caller picks the path; its messages match
     * getFollowList: 10007 on success and only 10002 on failure.
     */
    public void getUserList(String path, RequestParams params, final Handler handler) {
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo userInfos) {
                super.onLogicSuccess(userInfos);
                Message msg = handler.obtainMessage(10007, userInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 圈子页面发送话题
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void sendTopic(RequestParams params, final Handler handler, final Activity activity) {
        // Posting a topic; 10007 with MoveCarShareInfo on success, "code|message" under 10008 on
        // failure, and a dialog from onStart to onFinish.
        httpTokenPost(NetConfig.SEND_WEIBO, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarShareInfo moveCarShareInfo) {
                super.onLogicSuccess(moveCarShareInfo);
                Message msg = handler.obtainMessage(10007, moveCarShareInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "发送中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, code + "|" + msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Deletes a topic by id with no handler, so the caller gets no result either way.
     */
    public void deleteTopic(final String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("id", id);
        httpTokenPost(NetConfig.POST_DETELTE_TOPIC, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * Recommends a topic, sending the id as tid; the reply is parsed but not passed anywhere.
     */
    public void recommendTopic(String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("tid", id);
        httpTokenPost(NetConfig.POST_RECOMMAND, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * Sends a like for topic tid to NEW_DIG_TOPIC, with no result reported to the caller.
     */
    public void diaTopic(final String id) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("tid", id);
        httpTokenPost(NetConfig.NEW_DIG_TOPIC, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * 获取朋友圈评论列表
     *
     * @param params
     * @param handler
     */
    public void getCommends(RequestParams params, final Handler handler) {
        // Comment list: 10000 with CommentInfo, 10001 with the failure text, and 10002 from
        // onFinish as well.
        httpTokenPost(NetConfig.GET_DETAIL_COMMENTS, params, new PDCBaseHttpRequestCallback<CommentInfo>(new TypeToken<BaseApiResponse<CommentInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(CommentInfo commentInfo) {
                super.onLogicSuccess(commentInfo);
                Message msg = handler.obtainMessage(10000, commentInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取话题详情
     *
     * @param params
     * @param handler
     */
    public void getTopicDetail(RequestParams params, final Handler handler) {
        // Topic detail is fetched by GET with the app secret, not the token. Results use 10005 and
        // 10006, different from getCommends, so one handler can process both.
        httpNormalGET(NetConfig.NEW_TOPIC_DETAIL, params, new PDCBaseHttpRequestCallback<Topic>(new TypeToken<BaseApiResponse<Topic>>() {
        }) {
            @Override
            public void onLogicSuccess(Topic topic) {
                super.onLogicSuccess(topic);
                Message msg = handler.obtainMessage(10005, topic);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10006, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 获取点赞列表
     *
     * @param params
     * @param handler
     */
    public void getDigList(RequestParams params, final Handler handler) {
        // Like list: 10003 with UsersInfo on success, and the negative value -10003 with the
        // message text on failure.
        httpTokenPost(NetConfig.GET_TOPIC_DIG_USERS, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UsersInfo usersInfo) {
                super.onLogicSuccess(usersInfo);
                Message message = handler.obtainMessage(10003, usersInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Negating the success code keeps the pair visibly linked while staying distinct
                // from every other what in this class.
                Message message = handler.obtainMessage(-10003, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 圈子投标
     *
     * @param params
     * @param handler
     */
    public void bidTopic(RequestParams params, final Handler handler) {
        // Submits a bid on a topic; 10007 with MoveCarResultInfo or 10008 with the failure text.
        httpTokenPost(NetConfig.POST_BID_TOPIC, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10007, moveCarResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Search shows a dialog while running. onFinish both hides it and posts 10002, after which the
     * handler may also have received 10007 or 10008.
     */
    public void DoSearch(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.GET_SERACH_RESULT, params, new PDCBaseHttpRequestCallback<SerachResultInfo>(new TypeToken<BaseApiResponse<SerachResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(SerachResultInfo serachResultInfo) {
                super.onLogicSuccess(serachResultInfo);
                Message msg = handler.obtainMessage(10007, serachResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "搜索中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
                // 10002 is sent from onFinish, so it does not depend on which result path ran.
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    public void deleteCar(RequestParams params, final Handler handler, Activity activity) {
        // Deleting a car returns the remaining car list in 10000, so the screen can redraw it
        // without another fetch. Failure is 10001 with the text.
        httpTokenPost(NetConfig.DELETE_CAR, params, new PDCBaseHttpRequestCallback<ArrayList<CarItem>>(new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }) {
            @Override
            public void onLogicSuccess(ArrayList<CarItem> carItems) {
                super.onLogicSuccess(carItems);
                Message msg = handler.obtainMessage(10000, carItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "删除中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    public void editUserInfo(RequestParams params, final Handler handler, final Activity activity) {
        // Editing the profile returns updated LoginResultInfo under 10007; failure text comes
        // under 10008. A dialog spans the request.
        httpTokenPost(NetConfig.EDIT_USER_INFO, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                Message msg = handler.obtainMessage(10007, loginResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "修改中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }


    public void getCashList(RequestParams params, final Handler handler) {
        // Cash list: 10007 with CashItem, 10008 with the text, and 10002 from onFinish.
        httpTokenPost(NetConfig.GET_CASH_LIST, params, new PDCBaseHttpRequestCallback<CashItem>(new TypeToken<BaseApiResponse<CashItem>>() {
        }) {
            @Override
            public void onLogicSuccess(CashItem cashInfos) {
                super.onLogicSuccess(cashInfos);
                Message msg = handler.obtainMessage(10007, cashInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 版本更新
     *
     * @param handler
     */
    public void checkVersion(final Handler handler) {
        // The version check builds its own params and sends the app secret, so it works before
        // login. The stored user_id is read with "" as the default.
        RequestParams pa = new RequestParams();
        // The client's version id is a fixed literal here, so it has to be changed by hand when a
        // new build needs a different value.
        pa.addFormDataPart("appverid", "19");
        pa.addFormDataPart("uid", PdcSpHelper.getString("user_id", ""));
        httpNormalPost(NetConfig.APP_VERSION, pa, new PDCBaseHttpRequestCallback<UpdateInfo>(new TypeToken<BaseApiResponse<UpdateInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(UpdateInfo updateInfo) {
                super.onLogicSuccess(updateInfo);
                Message msg = handler.obtainMessage(10007, updateInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Follows or unfollows, depending on the path given, for uid; the reply is parsed as a plain
     * String and nothing is reported back.
     */
    public void attend(String path, String uid) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<String>(new TypeToken<BaseApiResponse<String>>() {
        }) {
            @Override
            public void onLogicSuccess(String s) {
                super.onLogicSuccess(s);
            }
        });
    }

    /**
     * Submits a supply request; 10000 or 10001 with a dialog from start to finish.
     */
    public void supplyCash(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.POST_SUPPLY, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo s) {
                super.onLogicSuccess(s);
                Message msg = handler.obtainMessage(10000, s);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "提交中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * Saves account details and returns SupplyInfo under 10000; failure text under 10001.
     */
    public void saveAccount(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.POST_ACCOUNT_TIPS, params, new PDCBaseHttpRequestCallback<SupplyInfo>(new TypeToken<BaseApiResponse<SupplyInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(SupplyInfo s) {
                super.onLogicSuccess(s);
                Message msg = handler.obtainMessage(10000, s);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "保存中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * Loads service info with empty params; success only, under 10007. The activity argument is
     * not used.
     */
    public void getService(final Handler handler, final Activity activity) {
        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.GET_SERVICE, params, new PDCBaseHttpRequestCallback<ServiceInfo>(new TypeToken<BaseApiResponse<ServiceInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ServiceInfo serviceInfo) {
                super.onLogicSuccess(serviceInfo);
                Message msg = handler.obtainMessage(10007, serviceInfo);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 网上车辆认证
     *
     * @param uid
     * @param handler
     */
    public void DoGetCarInfo(String uid, final Handler handler) {
        // Looks up online car information for uid; 10007 with ClaimCarInfo or 10008 with the
        // failure text.
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
        httpTokenPost(NetConfig.GET_BASE_CAR_INFO, params, new PDCBaseHttpRequestCallback<ClaimCarInfo>(new TypeToken<BaseApiResponse<ClaimCarInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ClaimCarInfo userInfo) {
                super.onLogicSuccess(userInfo);
                Message msg = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008, msg);
                handler.sendMessage(message);
            }
        });
    }

    public void getColors(final Handler handler) {
        // Loads the car color list, reporting success only, under 10007.
        httpTokenPost(NetConfig.GET_CAR_COLORLIST, new RequestParams(), new PDCBaseHttpRequestCallback<Colors>(new TypeToken<BaseApiResponse<Colors>>() {
        }) {
            @Override
            public void onLogicSuccess(Colors colors) {
                super.onLogicSuccess(colors);
                Message msg = handler.obtainMessage(10007, colors);
                handler.sendMessage(msg);
            }
        });
    }

    public void updateCar(RequestParams params, final Handler handler, final Activity activity) {
        // Updates a car; 10000 with PostBookResult or 10001 with the text, with a dialog from
        // onStart to onFinish.
        httpTokenPost(NetConfig.POST_CAR_INFO, params, new PDCBaseHttpRequestCallback<PostBookResult>(new TypeToken<BaseApiResponse<PostBookResult>>() {
        }) {
            @Override
            public void onLogicSuccess(PostBookResult postBookResult) {
                super.onLogicSuccess(postBookResult);
                Message msg = handler.obtainMessage(10000, postBookResult);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "提交中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * 违章列表
     *
     * @param handler
     */
    public void getViolationList(final Handler handler) {
        // Violation list; 10000 with ViolationCarInfo or 10001 with the text.
        httpTokenPost(NetConfig.GET_VIOLATION_LIST, new RequestParams(), new PDCBaseHttpRequestCallback<ViolationCarInfo>(new TypeToken<BaseApiResponse<ViolationCarInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ViolationCarInfo violationCarInfo) {
                super.onLogicSuccess(violationCarInfo);
                Message msg = handler.obtainMessage(10000, violationCarInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001, msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 删除违章
     *
     * @param handler
     */
    public void deleteRecord(RequestParams requestParams, final Handler handler) {
        // Deletes a violation record; success only, under 10003, so a failed delete is silent to
        // the caller.
        httpTokenPost(NetConfig.POST_DELETE_VIOLATION, requestParams, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10003, moveCarResultInfo);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 违章详情
     *
     * @param params
     * @param handler
     * @param activity
     */
    public void getViolationDetail(RequestParams params, final Handler handler, final Activity activity) {
        // Violation detail under 10003. No failure override, so on failure only the dialog closing
        // from onFinish is visible.
        httpTokenPost(NetConfig.GET_VIOLATION_ITEM_LIST, params, new PDCBaseHttpRequestCallback<ViolationDetailInfo>(new TypeToken<BaseApiResponse<ViolationDetailInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(ViolationDetailInfo violationDetailInfo) {
                super.onLogicSuccess(violationDetailInfo);
                Message msg = handler.obtainMessage(10003, violationDetailInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "加载中...", activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * Always closes any previous dialog before building a new one, so the static field never loses
     * track of an open dialog. progress(true, 0) makes it indeterminate, and horizontal chooses
     * the bar style.
     */
    final void showIndeterminateProgressDialog(boolean horizontal, String content, Activity activity) {
        // Without this call a second show would overwrite the field and leave the first dialog on
        // screen with nothing able to dismiss it.
        hideDialog();
        // The builder shows the dialog immediately, so this must run on the activity's UI thread
        // with the activity still attached.
        materialDialog = new MaterialDialog.Builder(activity)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal)
                .show();
    }

    /**
     * Safe to call repeatedly: after the first dismiss the field is null and later calls do
     * nothing. Login flows rely on this, since several paths may call it for the same request.
     */
    final void hideDialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
            // Clearing the field also drops the reference to the activity that owned the dialog.
            materialDialog = null;
        }
    }
}
