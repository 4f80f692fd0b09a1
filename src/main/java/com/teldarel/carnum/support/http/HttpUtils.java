/*
 * Makes the app's backend calls through the HttpRequest helper and turns each outcome into a
 * Message on the caller's Handler, under a fixed pair of what codes per call. Each call goes
 * through one of three senders, which append app_key plus either app_secret or the stored access
 * token; each callback carries a Gson TypeToken so it receives the envelope's data already typed.
 * Login, registration and phone binding continue into a chat-service login, and the chat outcome,
 * not the HTTP one, is what reaches the handler; phone login also registers a push alias with a
 * timed retry. Calls that show progress share one static dialog.
 */
package com.teldarel.carnum.support.http;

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
import com.teldarel.carnum.app.PdcApplication;
import com.teldarel.carnum.model.AdInfo;
import com.teldarel.carnum.model.BaseApiResponse;
import com.teldarel.carnum.model.CarItem;
import com.teldarel.carnum.model.CarParentInfo;
import com.teldarel.carnum.model.CashItem;
import com.teldarel.carnum.model.ClaimCarInfo;
import com.teldarel.carnum.model.Colors;
import com.teldarel.carnum.model.CommentInfo;
import com.teldarel.carnum.model.FindOrderResultInfo;
import com.teldarel.carnum.model.FindPriceInfo;
import com.teldarel.carnum.model.FindResultInfo;
import com.teldarel.carnum.model.FriendInfo;
import com.teldarel.carnum.model.LoginAuthResultInfo;
import com.teldarel.carnum.model.LoginResultInfo;
import com.teldarel.carnum.model.MoveCarRankInfo;
import com.teldarel.carnum.model.MoveCarResultInfo;
import com.teldarel.carnum.model.MoveCarShareInfo;
import com.teldarel.carnum.model.PostBookResult;
import com.teldarel.carnum.model.RegistResultInfo;
import com.teldarel.carnum.model.SerachResultInfo;
import com.teldarel.carnum.model.ServiceInfo;
import com.teldarel.carnum.model.SupplyInfo;
import com.teldarel.carnum.model.Topic;
import com.teldarel.carnum.model.TopicItem;
import com.teldarel.carnum.model.UpdateInfo;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.model.UsersInfo;
import com.teldarel.carnum.model.ViolationCarInfo;
import com.teldarel.carnum.model.ViolationDetailInfo;
import com.teldarel.carnum.support.chat.ChatHelper;
import com.teldarel.carnum.support.chat.lib.ChatDbManager;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;
import com.teldarel.carnum.support.klog.KLog;
import com.teldarel.carnum.utils.MD5EncodeUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 * Callbacks capture the handler and activity of the call that made them, so each answer goes only
 * to the screen that asked; apart from the dialog and the push retry handler, the instance holds
 * no state between requests.
 */
public class HttpUtils {

    private static HttpUtils instance;

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public static HttpUtils getInstance(Context ct) {

        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /*
        拼接App Key
    */
    public void httpNormalGET(String path, RequestParams params, BaseHttpRequestCallback callback) {
        // Normal GET: the params travel in the query string, and the app is identified by key and
        // secret rather than by a user token.
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.get(path, params, callback);
    }

    /**
     * Normal POST: same identification as the GET above, with the params as a form body; used for
     * calls made before anyone is signed in.
     */
    public void httpNormalPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.post(path, params, callback);
    }

    /**
     * Token POST: identifies the signed-in user to the backend.
     */
    public void httpTokenPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key",Constants.KEY);
        // The token is read from the "access_token2" setting when the request is built, so a call
        // only sees a token stored before it was made; with none stored the value passed is null.
        params.addFormDataPart("access_token",PdcSpHelper.getString("access_token2",null));
        HttpRequest.post(path,params,callback);
    }

    /**
     * Static, so one dialog is shared by every call and screen; opening a new one closes the
     * current one first, and any callback's hideDialog closes whichever is current.
     */
    private static MaterialDialog materialDialog;

    /**
     * Phone login over GET with phone and password. Success does not reach the handler directly:
     * it leads to a chat login whose LoginResultInfo overload reports 10000 with the login data or
     * 10001 with the chat error. An HTTP failure reports 10001 with the server's msg.
     */
    public void DoPhoneLogin(String path, final String pwd, final RequestParams params, final Activity activity, final Handler handler) {
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // Order on success: close the chat database of whoever was signed in, record the
                // new chat user name, register the push alias, then sign in to chat.
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // The backend uid becomes the push alias; mAliasCallback logs the outcome and
                // retries a minute later on a timeout.
                JPushInterface.setAliasAndTags(PdcApplication.getInstance(), loginResultInfo.uid, null, mAliasCallback);
                // The chat account is the backend uid, and its password is the MD5 of the typed
                // password, taken from pwd.getBytes() in the platform's default charset. Because
                // the fourth argument is a LoginResultInfo, the 10000/10001 overload of loginChat
                // is used.
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                // A failure closes the dialog here because onFinish below leaves it open; on
                // success the dialog stays up until the chat login ends.
                hideDialog();
                Message msg = handler.obtainMessage(10001, errMsg);
                handler.sendMessage(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog opens when the request starts and is closed by the failure branch or
                // by loginChat, not by onFinish.
                showIndeterminateProgressDialog(false, "登录中...", activity);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * WeChat login over GET with openid. On success it signs in to chat with credentials the
     * server supplies. The LoginAuthResultInfo overload then reports 10007 with the data or 10008;
     * an HTTP failure reports 10008 with the server's msg. No progress dialog is opened here.
     */
    public void DoWetchatLogin(String path, RequestParams params, final Activity activity, final Handler handler) {
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                JPushInterface.setAliasAndTags(PdcApplication.getInstance(), loginResultInfo.uid, null, mAliasCallback);
                // Unlike phone login, the chat account and password come from the answer
                // (easemobuid, easemobpwd) instead of being derived from a typed password.
                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                // 10008 is also what a failed chat login sends, but without an object, so the
                // handler must accept obj as either a message or null.
                Message msg = handler.obtainMessage(10008, errMsg);
                handler.sendMessage(msg);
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
     * 登陆环信
     *
     * @param easemobuid
     * @param easemobpwd
     */
    private void loginChat(final String easemobuid, String easemobpwd, final Handler handler, final LoginAuthResultInfo loginResultInfo) {
        // Overload for WeChat login and phone binding: on success it sends 10007 carrying the
        // backend's auth result; on error it sends 10008 with no object. The chat SDK calls back
        // on its own schedule, and sendMessage delivers each result on the handler's looper.
        EMClient.getInstance().login(easemobuid, easemobpwd, new EMCallBack() {// 回调
            @Override
            public void onSuccess() {
                // Closes any dialog the calling request left open, since that request's onFinish
                // does not close it.
                hideDialog();
                // The "loginChat" setting records whether chat sign-in worked: "1" here, "0" in
                // onError.
                PdcSpHelper.putString("loginChat", "1");
                // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                // ** manually load all local groups and
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // The message carries the backend's auth result, not anything from the chat SDK.
                Message msg = handler.obtainMessage(10007, loginResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                hideDialog();
                // Marks chat as not signed in before reporting the failure.
                PdcSpHelper.putString("loginChat", "0");
                Message msg = handler.obtainMessage(10008);
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * 登陆环信
     *
     * @param easemobuid
     * @param easemobpwd
     */
    private void loginChat(final String easemobuid, String easemobpwd, final Handler handler, final LoginResultInfo loginResultInfo) {
        // Overload for phone login and registration: success sends 10000 with the LoginResultInfo,
        // and an error sends 10001 with the SDK's error text, the same codes those calls use for
        // their HTTP failures.
        EMClient.getInstance().login(easemobuid, easemobpwd, new EMCallBack() {// 回调
            @Override
            public void onSuccess() {
                hideDialog();
                PdcSpHelper.putString("loginChat", "1");
                // ** 第一次登录或者之前logout后再登录，加载所有本地群和回话
                // ** manually load all local groups and
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                // The handler receives the login data only after the chat sign-in has succeeded,
                // so a screen acting on 10000 can rely on both.
                Message msg = handler.obtainMessage(10000, loginResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                hideDialog();
                PdcSpHelper.putString("loginChat", "0");
                // Unlike the other overload, the chat error text goes along, so 10001 always
                // carries a string here.
                Message msg = handler.obtainMessage(10001, message);
                handler.sendMessage(msg);
            }
        });

    }

    /**
     * Home banner list, sent as a normal POST with apps and types; success gives 10000 with an
     * ArrayList<AdInfo> whose adlist holds the images.
     */
    public void DoHomeBanner(RequestParams params, final Handler handler) {
        httpNormalPost(NetConfig.GET_HOME_BANNER, params, new PDCBaseHttpRequestCallback<ArrayList<AdInfo>>(new TypeToken<BaseApiResponse<ArrayList<AdInfo>>>() {
        }) {
            @Override
            public void onLogicSuccess(final ArrayList<AdInfo> adInfos) {
                super.onLogicSuccess(adInfos);
                Message msg = handler.obtainMessage(10000, adInfos);
                handler.sendMessage(msg);
            }


            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10000);
                handler.sendMessage(msg);
            }
        });
    }


    /**
     * A page of topics from a path the caller picks. Success sends 10000 with a TopicItem (page,
     * page_count, topics), and a failure sends 10001 with the msg.
     */
    public void DoHomeTopic(String path, RequestParams requestParams, final Handler handler) {
        httpTokenPost(path, requestParams, new PDCBaseHttpRequestCallback<TopicItem>(new TypeToken<BaseApiResponse<TopicItem>>() {
        }) {

            @Override
            public void onLogicSuccess(final TopicItem topicItems) {
                super.onLogicSuccess(topicItems);
                Message msg = handler.obtainMessage(10000, topicItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message message = handler.obtainMessage(10001, errMsg);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                // onFinish sends 10002 in addition to the result message.
                super.onFinish();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Price of a find-the-owner order; only the key and token are sent. Success sends 10000 with
     * FindPriceInfo; a failure sends 10001 with no text.
     */
    public void DoGetFindPrice(final Handler handler) {
        RequestParams params = new RequestParams();

        httpTokenPost(NetConfig.GET_FIND_PRICE, params, new PDCBaseHttpRequestCallback<FindPriceInfo>(new TypeToken<BaseApiResponse<FindPriceInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final FindPriceInfo findPriceInfo) {
                super.onLogicSuccess(findPriceInfo);
                Message message = handler.obtainMessage(10000, findPriceInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10001);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * First step of a paid order: params chepai and money. Success sends 10003 with
     * FindResultInfo, whose orderid is what DoPostOrder must send next; a failure sends 10004 with
     * the msg.
     */
    public void DoPostPreOrder(String path, RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindResultInfo>(new TypeToken<BaseApiResponse<FindResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final FindResultInfo findResultInfo) {
                super.onLogicSuccess(findResultInfo);
                Message msg = handler.obtainMessage(10003, findResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10004, errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Second step: commits the order named by the orderid from DoPostPreOrder. Success sends 10005
     * with no object, since the FindOrderResultInfo is not passed on; a failure sends 10006 with
     * the msg.
     */
    public void DoPostOrder(String path, RequestParams params, final Handler handler) {
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindOrderResultInfo>(new TypeToken<BaseApiResponse<FindOrderResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final FindOrderResultInfo findOrderResultInfo) {
                super.onLogicSuccess(findOrderResultInfo);
                Message msg = handler.obtainMessage(10005);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10006, errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Move-car ranking: success sends 10000 with MoveCarRankInfo. This callback adds no failure
     * message of its own.
     */
    public void DoGetRanking(final Handler handler) {
        RequestParams params = new RequestParams();

        httpTokenPost(NetConfig.MOVE_CAR_RANKING, params, new PDCBaseHttpRequestCallback<MoveCarRankInfo>(new TypeToken<BaseApiResponse<MoveCarRankInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final MoveCarRankInfo moveCarRankInfo) {
                super.onLogicSuccess(moveCarRankInfo);
                Message msg = handler.obtainMessage(10000, moveCarRankInfo);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Friends list for move-car: success sends 10000 with FriendInfo. As with the ranking, only
     * success reaches the handler from this callback.
     */
    public void DoGetFriendList(final Handler handler) {
        RequestParams params = new RequestParams();

        httpTokenPost(NetConfig.GET_FRIEND_HOT_LABLE, params, new PDCBaseHttpRequestCallback<FriendInfo>(new TypeToken<BaseApiResponse<FriendInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final FriendInfo friendInfo) {
                super.onLogicSuccess(friendInfo);
                Message msg = handler.obtainMessage(10000, friendInfo);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * The signed-in user's cars: success sends 10000 with the list of CarItem (id, chepai). The
     * loopj client's DoGetCarList answers with the same codes.
     */
    public void DoGetCarList(final Handler handler) {
        RequestParams params = new RequestParams();

        httpTokenPost(NetConfig.GET_CARLIST, params, new PDCBaseHttpRequestCallback<ArrayList<CarItem>>(new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }) {
            @Override
            public void onLogicSuccess(final ArrayList<CarItem> carItems) {
                super.onLogicSuccess(carItems);
                Message message = handler.obtainMessage(10000, carItems);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Profile of the user with the given uid: success sends 10007 with UserInfo, a failure sends
     * 10008 with the msg.
     */
    public void DoGetUserInfo(String uid, final Handler handler) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
        httpTokenPost(NetConfig.GET_PERSON_INFO_URL, params, new PDCBaseHttpRequestCallback<UserInfo>(new TypeToken<BaseApiResponse<UserInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final UserInfo userInfo) {
                super.onLogicSuccess(userInfo);
                Message message = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Asks for an SMS code for the phone in params, with a dialog while the request runs. Success
     * sends 10000; a failure sends 10001 with "code|msg", e.g. a 400 whose msg is "bad phone"
     * becomes "400|bad phone", which a receiver can split at the first "|".
     */
    public void DoGetIdentifyCode(RequestParams params, final Handler handler, final Activity activity) {
        httpNormalPost(NetConfig.GET_SMS_CODE, params, new PDCBaseHttpRequestCallback<RegistResultInfo>(new TypeToken<BaseApiResponse<RegistResultInfo>>() {
        }) {

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "获取中...", activity);
            }

            @Override
            public void onLogicSuccess(final RegistResultInfo registResultInfo) {
                super.onLogicSuccess(registResultInfo);
                Message message = handler.obtainMessage(10000, registResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10001, errCode + "|" + errMsg);
                handler.sendMessage(msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The dialog opened in onStart is closed in onFinish, so neither outcome needs to
                // close it.
                hideDialog();
            }
        });
    }

    /**
     * Resets the password with phone, code and password. Success sends 10000 and a failure sends
     * 10001 with the msg; the dialog spans the request.
     */
    public void DoPostEditForgetPwd(RequestParams params, final Handler handler, final Activity activity) {
        httpNormalPost(NetConfig.POST_FORGET_PWD, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message message = handler.obtainMessage(10000, moveCarResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message message = handler.obtainMessage(10001, errMsg);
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
     * Registration with phone, password and code. It then signs in to chat like phone login does
     * (uid plus MD5 of pwd, reporting 10000/10001) but registers no push alias; the dialog stays
     * up until the chat login ends or the request fails.
     */
    public void DoPostRegist(RequestParams params, final String pwd, final Handler handler, final Activity activity) {
        httpNormalPost(NetConfig.COMMIT_REGIST, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // The fourth argument is a LoginResultInfo, so the handler gets 10000 with the
                // registration result only after chat sign-in succeeds.
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                // No onFinish here, so a failure must close the dialog itself.
                hideDialog();
                Message message = handler.obtainMessage(10001, errMsg);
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
     * Binds a phone (phone, code) to the token's account. On success it swaps the chat session to
     * the account the answer names, and the handler sees 10007 with the auth result or 10008. An
     * HTTP failure sends 10001 with the msg.
     */
    public void DoPostBindPhone(RequestParams params, final String pwd, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.POST_BIND, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                // Signs out of chat first, keeping the device token bound; this also clears the
                // stored chat user name. Only a successful sign-out leads on to the new chat
                // login.
                ChatHelper.getInstance().logout(false, new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        // Runs the chat login from the activity's UI thread rather than from the
                        // sign-out callback.
                        activity.runOnUiThread(() -> {
                            loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler, loginResultInfo);
                        });
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        // If sign-out fails no chat login is tried; the handler gets 10008 without
                        // an object, the same as a failed chat login.
                        hideDialog();
                        handler.sendMessage(handler.obtainMessage(10008));
                    }

                });
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                // Both the failure branch and loginChat close the dialog, since no onFinish does
                // it here.
                hideDialog();
                Message message = handler.obtainMessage(10001, errMsg);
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
     * Car brand list from GET_CAR_URL, not the user's cars: success sends 10000 with
     * ArrayList<CarParentInfo>, a failure sends 10001 with the msg.
     */
    public void getCarList(final Handler handler, final Activity activity) {
        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.GET_CAR_URL, params, new PDCBaseHttpRequestCallback<ArrayList<CarParentInfo>>(new TypeToken<BaseApiResponse<ArrayList<CarParentInfo>>>() {
        }) {

            @Override
            public void onLogicSuccess(ArrayList<CarParentInfo> carChildRenInfo) {
                super.onLogicSuccess(carChildRenInfo);
                Message message = handler.obtainMessage(10000, carChildRenInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message message = handler.obtainMessage(10001, errMsg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Sends a move-car request (chepai, content) under a dialog. Success sends 10007 with
     * MoveCarShareInfo; a failure sends 10008 with "code|msg", as in DoGetIdentifyCode.
     */
    public void DoMoveCar(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.POST_FIND_ORDER, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final MoveCarShareInfo moveCarShareInfo) {
                super.onLogicSuccess(moveCarShareInfo);
                Message msg = handler.obtainMessage(10007, moveCarShareInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errCode + "|" + errMsg);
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
        });
    }

    /**
     * Submits a plate (chepai) for car verification. Success uses the distinct what 11111; a
     * failure sends 10008 with "code|msg".
     */
    public void postAuthCar(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.POST_CAR_DETAIL, params, new PDCBaseHttpRequestCallback<PostBookResult>(new TypeToken<BaseApiResponse<PostBookResult>>() {
        }) {

            @Override
            public void onLogicSuccess(final PostBookResult postBookResult) {
                super.onLogicSuccess(postBookResult);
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
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errCode + "|" + errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Users the given uid follows, paged by page and count. Success sends 10007 with UsersInfo and
     * onFinish sends 10002; the failure override sends nothing of its own.
     */
    public void getFollowList(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.GET_ATTENTION_LIST, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final UsersInfo userInfos) {
                super.onLogicSuccess(userInfos);
                Message msg = handler.obtainMessage(10007, userInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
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
     * Same as getFollowList, but the caller picks the list, e.g. NetConfig.GET_FANS_LIST or
     * GET_ATTENTION_LIST.
     */
    public void getUserList(String path, RequestParams params, final Handler handler) {
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final UsersInfo userInfos) {
                super.onLogicSuccess(userInfos);
                Message msg = handler.obtainMessage(10007, userInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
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
     * Publishes a topic, or a reply when params carry the tid of the topic replied to. Success
     * sends 10007; a failure sends 10008 with "code|msg"; the dialog spans the request.
     */
    public void sendTopic(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.SEND_WEIBO, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final MoveCarShareInfo moveCarShareInfo) {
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
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errCode + "|" + errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Deletes a topic or comment by id; the outcome goes to no handler, so the caller updates its
     * own list.
     */
    public void deleteTopic(String id) {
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
     * Toggles the recommend flag of topic tid on the server, so two calls cancel out; the caller
     * tracks the shown state itself, since nothing is reported back.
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
     * Likes topic tid; the server keeps one like per user. The result is not reported, so the
     * screen updates the like count and is_dig itself.
     */
    public void diaTopic(String id) {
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
     * A page of a topic's comments (id, page, count, orderby). Success sends 10000 with
     * CommentInfo and a failure sends 10001 with the msg; onFinish adds 10002.
     */
    public void getCommends(RequestParams params, final Handler handler) {
        httpTokenPost(NetConfig.GET_DETAIL_COMMENTS, params, new PDCBaseHttpRequestCallback<CommentInfo>(new TypeToken<BaseApiResponse<CommentInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(CommentInfo commentInfo) {
                super.onLogicSuccess(commentInfo);
                Message message = handler.obtainMessage(10000, commentInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message message = handler.obtainMessage(10001, errMsg);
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
     * One topic by the id in params, sent as a normal GET, so it does not depend on a stored
     * token. Success sends 10005 with the Topic; a failure sends 10006 with the msg.
     */
    public void getTopicDetail(RequestParams params, final Handler handler) {
        httpNormalGET(NetConfig.NEW_TOPIC_DETAIL, params, new PDCBaseHttpRequestCallback<Topic>(new TypeToken<BaseApiResponse<Topic>>() {
        }) {
            @Override
            public void onLogicSuccess(Topic topic) {
                super.onLogicSuccess(topic);
                Message msg = handler.obtainMessage(10005, topic);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10006, errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Users who liked a topic (id, typeid). Success sends 10003 with UsersInfo; a failure sends
     * the negative what -10003 with the msg.
     */
    public void getDigList(RequestParams params, final Handler handler) {
        httpTokenPost(NetConfig.GET_TOPIC_DIG_USERS, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(UsersInfo usersInfo) {
                super.onLogicSuccess(usersInfo);
                Message message = handler.obtainMessage(10003, usersInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message message = handler.obtainMessage(-10003, errMsg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Awards a comment (tid, status "3"); success sends 10007, a failure sends 10008 with the msg.
     */
    public void bidTopic(RequestParams params, final Handler handler) {
        httpTokenPost(NetConfig.POST_BID_TOPIC, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message message = handler.obtainMessage(10007, moveCarResultInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Search by keyword under a dialog. Success sends 10007 with SerachResultInfo and a failure
     * sends 10008 with the msg; onFinish both closes the dialog and sends 10002.
     */
    public void DoSearch(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.GET_SERACH_RESULT, params, new PDCBaseHttpRequestCallback<SerachResultInfo>(new TypeToken<BaseApiResponse<SerachResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final SerachResultInfo serachResultInfo) {
                super.onLogicSuccess(serachResultInfo);
                Message msg = handler.obtainMessage(10007, serachResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errMsg);
                handler.sendMessage(msg);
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
                Message msg = handler.obtainMessage(10002);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Deletes car id. The answer is the list of cars left, sent with 10000 so the screen can
     * replace its list instead of removing one row; a failure sends 10001 with the msg.
     */
    public void deleteCar(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.DELETE_CAR, params, new PDCBaseHttpRequestCallback<ArrayList<CarItem>>(new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }) {

            @Override
            public void onLogicSuccess(final ArrayList<CarItem> carItems) {
                super.onLogicSuccess(carItems);
                Message message = handler.obtainMessage(10000, carItems);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message message = handler.obtainMessage(10001, errMsg);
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

    /**
     * Saves nickname, signature and gender under a dialog. Success sends 10007 with the returned
     * LoginResultInfo; a failure sends 10008 with the msg.
     */
    public void editUserInfo(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.EDIT_USER_INFO, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                Message msg = handler.obtainMessage(10007, loginResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errMsg);
                handler.sendMessage(msg);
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

    /**
     * A page (page, count) of wallet cash records: success sends 10007 with CashItem and a failure
     * sends 10008 with the msg; onFinish adds 10002.
     */
    public void getCashList(RequestParams params, final Handler handler) {
        httpTokenPost(NetConfig.GET_CASH_LIST, params, new PDCBaseHttpRequestCallback<CashItem>(new TypeToken<BaseApiResponse<CashItem>>() {
        }) {

            @Override
            public void onLogicSuccess(final CashItem cashInfos) {
                super.onLogicSuccess(cashInfos);
                Message msg = handler.obtainMessage(10007, cashInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errMsg);
                handler.sendMessage(msg);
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
     * Asks for the latest app version. Success sends 10007 with UpdateInfo; a failure sends 10008
     * with the msg.
     */
    public void checkVersion(final Handler handler) {
        RequestParams pa = new RequestParams();
        pa.addFormDataPart("appverid", "19");
        // With no stored user id an empty uid is sent, so the check also works signed out.
        pa.addFormDataPart("uid", PdcSpHelper.getString("user_id",""));
        httpNormalPost(NetConfig.APP_VERSION, pa, new PDCBaseHttpRequestCallback<UpdateInfo>(new TypeToken<BaseApiResponse<UpdateInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final UpdateInfo updateInfo) {
                super.onLogicSuccess(updateInfo);
                Message msg = handler.obtainMessage(10007, updateInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Toggles following of uid at the path the caller gives (NetConfig.POST_ATTEND). The string
     * answer is not passed on, so the caller flips its own button state.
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
     * Tops up the wallet with money under a dialog: success sends 10000, a failure sends 10001
     * with the msg.
     */
    public void supplyCash(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.POST_SUPPLY, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final MoveCarResultInfo s) {
                super.onLogicSuccess(s);
                Message message = handler.obtainMessage(10000, s);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10001, errMsg);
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
        });
    }

    /**
     * Saves the wallet account (company, companyid) under a dialog: success sends 10000, a failure
     * sends 10001 with the msg.
     */
    public void saveAccount(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.POST_ACCOUNT_TIPS, params, new PDCBaseHttpRequestCallback<SupplyInfo>(new TypeToken<BaseApiResponse<SupplyInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final SupplyInfo s) {
                super.onLogicSuccess(s);
                Message message = handler.obtainMessage(10000, s);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10001, errMsg);
                handler.sendMessage(msg);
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
     * Customer-service agents: success sends 10007 with ServiceInfo, whose kfusers are the users
     * one can chat with; this callback sends nothing on failure.
     */
    public void getService(final Handler handler, final Activity activity) {
        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.GET_SERVICE, params, new PDCBaseHttpRequestCallback<ServiceInfo>(new TypeToken<BaseApiResponse<ServiceInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(ServiceInfo serviceInfo) {
                super.onLogicSuccess(serviceInfo);
                Message message = handler.obtainMessage(10007,serviceInfo);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Car data of user uid: success sends 10007 with ClaimCarInfo, a failure sends 10008 with the
     * msg.
     */
    public void DoGetCarInfo(String uid, final Handler handler) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid", uid);
        httpTokenPost(NetConfig.GET_BASE_CAR_INFO, params, new PDCBaseHttpRequestCallback<ClaimCarInfo>(new TypeToken<BaseApiResponse<ClaimCarInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final ClaimCarInfo userInfo) {
                super.onLogicSuccess(userInfo);
                Message message = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10008, errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Car colour list: success sends 10007 with Colors; there is no failure message from this
     * callback.
     */
    public void getColors(final Handler handler) {
        httpTokenPost(NetConfig.GET_CAR_COLORLIST, new RequestParams(), new PDCBaseHttpRequestCallback<Colors>(new TypeToken<BaseApiResponse<Colors>>() {
        }) {

            @Override
            public void onLogicSuccess(Colors colors) {
                super.onLogicSuccess(colors);
                Message message = handler.obtainMessage(10007, colors);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Changes car id to plate chepai under a dialog: success sends 10000, a failure sends 10001
     * with the msg.
     */
    public void updateCar(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.POST_CAR_INFO, params, new PDCBaseHttpRequestCallback<PostBookResult>(new TypeToken<BaseApiResponse<PostBookResult>>() {
        }) {

            @Override
            public void onLogicSuccess(final PostBookResult postBookResult) {
                super.onLogicSuccess(postBookResult);
                Message msg = handler.obtainMessage(10000, postBookResult);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10001, errMsg);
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
        });
    }

    /**
     * Cars with violations: success sends 10000 with ViolationCarInfo, a failure sends 10001 with
     * the msg.
     */
    public void getViolationList(final Handler handler) {
        httpTokenPost(NetConfig.GET_VIOLATION_LIST, new RequestParams(), new PDCBaseHttpRequestCallback<ViolationCarInfo>(new TypeToken<BaseApiResponse<ViolationCarInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final ViolationCarInfo violationCarInfo) {
                super.onLogicSuccess(violationCarInfo);
                Message msg = handler.obtainMessage(10000, violationCarInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int errCode, String errMsg) {
                super.onLogicFailure(errCode, errMsg);
                Message msg = handler.obtainMessage(10001, errMsg);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Deletes violation record id: success sends 10003 with MoveCarResultInfo; only success is
     * reported.
     */
    public void deleteRecord(RequestParams requestParams, final Handler handler) {
        httpTokenPost(NetConfig.POST_DELETE_VIOLATION, requestParams, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10003, moveCarResultInfo);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Violations of car id under a dialog: success sends 10003 with ViolationDetailInfo; the
     * dialog closes in onFinish whatever the outcome.
     */
    public void getViolationDetail(RequestParams params, final Handler handler, final Activity activity) {
        httpTokenPost(NetConfig.GET_VIOLATION_ITEM_LIST, params, new PDCBaseHttpRequestCallback<ViolationDetailInfo>(new TypeToken<BaseApiResponse<ViolationDetailInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final ViolationDetailInfo violationDetailInfo) {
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
     * Closes any current dialog before building a new one, because the single static field can
     * track only one. The dialog is indeterminate, and horizontal picks its style; every caller
     * here passes false.
     */
    final void showIndeterminateProgressDialog(boolean horizontal, String msg, Activity activity) {
        hideDialog();
        materialDialog = new MaterialDialog.Builder(activity)
                .content(msg)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal)
                .show();
    }

    /**
     * 隐藏进度条
     */
    final void hideDialog() {
        // Clearing the field makes a second call do nothing, so the several paths that close the
        // dialog (onFinish, failure branches, chat callbacks) may overlap without harm.
        if (materialDialog != null) {
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    /**
     * Result of registering the push alias: code 0 is logged as success, 6002 (a timeout)
     * schedules a retry, and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success";
                    KLog.e("jpush", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    KLog.e("jpush", logs);
                    // Retries after 1000 * 60 = 60000 ms by posting what 1001 with the alias to
                    // mHandler.
                    mHandler.sendMessageDelayed(
                            mHandler.obtainMessage(1001, alias),
                            1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    KLog.e("jpush", logs);
            }

        }
    };

    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that first created this instance. On 1001 it calls setAliasAndTags again with the same alias
     * and callback, so each further timeout schedules another retry a minute later; any other what
     * is only logged.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    KLog.e("jpush", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(PdcApplication.getInstance(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    KLog.e("jpush", "Unhandled msg - " + msg.what);
            }
        }
    };

}
