/*
 * Wraps the app's network calls behind one shared object. Each public method fills form parameters
 * and sends them through a helper that adds the app key plus either the app secret or the stored
 * access token, then parses the reply as a BaseApiResponse of a model type. Results reach the
 * caller only as android.os.Message objects posted to its Handler: the what code separates
 * success, failure and completion, and obj carries the model or the error text. Login,
 * registration and phone binding then log into the Hyphenate chat service, and two login paths
 * also register the user id as a JPush alias. One static progress dialog is shared by all
 * requests.
 */
package com.teldarel.movecar.support.http;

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
import com.teldarel.movecar.app.PdcApplication;
import com.teldarel.movecar.model.AdInfo;
import com.teldarel.movecar.model.BaseApiResponse;
import com.teldarel.movecar.model.CarItem;
import com.teldarel.movecar.model.CarParentInfo;
import com.teldarel.movecar.model.CashItem;
import com.teldarel.movecar.model.ClaimCarInfo;
import com.teldarel.movecar.model.Colors;
import com.teldarel.movecar.model.CommentInfo;
import com.teldarel.movecar.model.FindOrderResultInfo;
import com.teldarel.movecar.model.FindPriceInfo;
import com.teldarel.movecar.model.FindResultInfo;
import com.teldarel.movecar.model.FriendInfo;
import com.teldarel.movecar.model.LoginAuthResultInfo;
import com.teldarel.movecar.model.LoginResultInfo;
import com.teldarel.movecar.model.MoveCarRankInfo;
import com.teldarel.movecar.model.MoveCarResultInfo;
import com.teldarel.movecar.model.MoveCarShareInfo;
import com.teldarel.movecar.model.PostBookResult;
import com.teldarel.movecar.model.RegistResultInfo;
import com.teldarel.movecar.model.SerachResultInfo;
import com.teldarel.movecar.model.ServiceInfo;
import com.teldarel.movecar.model.SupplyInfo;
import com.teldarel.movecar.model.Topic;
import com.teldarel.movecar.model.TopicItem;
import com.teldarel.movecar.model.UpdateInfo;
import com.teldarel.movecar.model.UserInfo;
import com.teldarel.movecar.model.UsersInfo;
import com.teldarel.movecar.model.ViolationCarInfo;
import com.teldarel.movecar.model.ViolationDetailInfo;
import com.teldarel.movecar.support.chat.ChatHelper;
import com.teldarel.movecar.support.chat.lib.ChatDbManager;
import com.teldarel.movecar.support.common.Constants;
import com.teldarel.movecar.support.common.NetConfig;
import com.teldarel.movecar.support.helper.PdcSpHelper;
import com.teldarel.movecar.support.klog.KLog;
import com.teldarel.movecar.utils.MD5EncodeUtil;

import java.util.ArrayList;
import java.util.Set;

/**
 * Each request's callback captures the handler and activity it is given. The static dialog field
 * and the JPush alias callback with its retry handler are the pieces shared across requests.
 */
public class HttpUtils {
    /**
     * Set on the first getInstance call that finds it null; later calls return the same object.
     */
    private static HttpUtils instance;
    /**
     * Static, so one dialog serves every request and every activity. Showing a new one first
     * dismisses the current one, and any request that calls hideDialog closes whichever dialog is
     * current, even one opened by another request.
     */
    private static MaterialDialog materialDialog;


    /**
     * Creates the instance on first use and returns it afterwards. The first call must come from a
     * thread that has a Looper, because creating the instance also runs the no-argument Handler
     * constructor for mHandler.
     */
    public static HttpUtils getInstance(Context ct) {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * Adds app_key and app_secret to the caller's params object itself, then sends it as a GET
     * through HttpRequest. The two login calls and getTopicDetail go through here.
     */
    public void httpNormalGET(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.get(path,params,callback);
    }

    /**
     * Adds the same two parts as httpNormalGET but sends a POST. The calls routed here (banner,
     * SMS code, password reset, registration, version check) carry no access token.
     */
    public void httpNormalPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("app_secret", Constants.SECRECT);
        HttpRequest.post(path,params,callback);
    }

    /**
     * Token variant: app_key plus access_token, read from preferences under "access_token2" at the
     * moment of the call, so a token stored after login is picked up by the next request.
     * app_secret is not added here. If no token is stored, the default null is passed on as the
     * value.
     */
    public void httpTokenPost(String path, RequestParams params, BaseHttpRequestCallback callback) {
        params.addFormDataPart("app_key", Constants.KEY);
        params.addFormDataPart("access_token", PdcSpHelper.getString(
                "access_token2", null));
        HttpRequest.post(path, params, callback);
    }

    /**
     * Phone login. On server success it closes the chat database, sets the chat user name,
     * registers the push alias, then logs into chat. The handler gets 10000 from loginChat with
     * the LoginResultInfo on chat success, or 10001 with the chat service's message on chat error.
     * A server failure sends 10001 with the server message.
     */
    public void DoPhoneLogin(String path, final String pwd, RequestParams params, final Activity activity, final Handler handler) {

        // Sends the phone credentials as a GET. The dialog opened in onStart is not hidden in
        // onFinish, so it stays up through the chat login that follows success; it is dismissed by
        // the failure branch here or by loginChat's callbacks.
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);

                // Closes the chat database of the previous session and records the new user name
                // before any chat login begins.
                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                // Registers the server uid as the JPush alias with no tags. The outcome arrives in
                // mAliasCallback, which reschedules the call on a timeout.
                JPushInterface.setAliasAndTags(PdcApplication.getInstance(),loginResultInfo.uid,null,mAliasCallback);
                // The chat account is keyed by the server uid, and its password is the MD5 of the
                // typed password's bytes in the platform default charset (UTF-8 on Android);
                // DoPostRegist derives it the same way.
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler,loginResultInfo);

            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The dialog is hidden here because no onFinish override does it; the 10001
                // message carries the server's error text as obj.
                hideDialog();
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }


            @Override
            public void onStart() {
                super.onStart();
                // Opens a non-horizontal indeterminate dialog over the given activity, replacing
                // any dialog still open from another request.
                showIndeterminateProgressDialog(false, "登录中...",  activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    public void DoWetchatLogin(String path, RequestParams params, final Activity activity, final Handler handler) {

        // Third-party login: unlike the phone path, the server reply carries the chat user and
        // password directly, and no progress dialog is shown at any step. Success ends in 10007 or
        // 10008 from the LoginAuthResultInfo overload of loginChat.
        httpNormalGET(path, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);

                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                JPushInterface.setAliasAndTags(PdcApplication.getInstance(),loginResultInfo.uid,null,mAliasCallback);
                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler,loginResultInfo);

            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // A server failure reports 10008, the same what code a failed chat login uses.
                // Here obj is the error String, while the chat failure leaves obj null, so the
                // receiver must allow both.
                Message message = handler.obtainMessage(10008,msg);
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
     * Chat login for third-party login and phone binding. Success stores "1" under the preference
     * key loginChat, loads the chat groups and conversations, then posts 10007 with the server
     * reply. Failure stores "0" and posts 10008 with no obj, so the chat service's error code and
     * text are not passed on.
     */
    private void loginChat(String username, String password, final Handler handler,  final LoginAuthResultInfo loginResultInfo) {
        EMClient.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Closes the dialog that DoPostBindPhone leaves open while this login runs; with
                // no dialog shown, hideDialog does nothing.
                hideDialog();
                PdcSpHelper.putString("loginChat", "1");
                // Groups and conversations are loaded before the message is posted, so whatever
                // runs on 10007 comes after these calls.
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
                    Message msg = handler.obtainMessage(10008);
                    handler.sendMessage(msg);
            }
        });
    }

    /**
     * Chat login for phone login and registration: 10000 with the LoginResultInfo on success,
     * 10001 with the chat service's message on error.
     */
    private void loginChat(String username, String password, final Handler handler,  final LoginResultInfo loginResultInfo) {
        EMClient.getInstance().login(username, password, new EMCallBack() {

            @Override
            public void onSuccess() {
                // Closes the dialog that DoPhoneLogin and DoPostRegist keep open until this point.
                // Apart from the what codes and the error obj, this overload repeats the
                // LoginAuthResultInfo overload step for step, so a change to one usually belongs
                // in both.
                hideDialog();
                PdcSpHelper.putString("loginChat", "1");
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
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
                Message msg = handler.obtainMessage(10001, message);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Both branches post 10000, and the failure branch leaves obj null, so the receiver must treat
     * a null obj as no banners rather than cast it unchecked.
     */
    public void DoHomeBanner(RequestParams params, final Handler handler) {

        httpNormalPost(NetConfig.GET_HOME_BANNER, params, new PDCBaseHttpRequestCallback<ArrayList<AdInfo>>(new TypeToken<BaseApiResponse<ArrayList<AdInfo>>>() {
        }) {


            @Override
            public void onLogicSuccess(final ArrayList<AdInfo> adInfos) {
                super.onLogicSuccess(adInfos);
                Message message = handler.obtainMessage(10000,adInfos);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // No error text is passed, so a failed banner load looks the same to the handler
                // as a reply without data.
                Message message = handler.obtainMessage(10000);
                handler.sendMessage(message);
            }
        });
    }

    public void DoHomeTopic(String path, RequestParams requestParams, final Handler handler) {

        // Posts with the token. 10000 carries the TopicItem, 10001 the error text, and onFinish
        // adds a 10002 with no obj, which by itself does not tell the outcome.
        httpTokenPost(path, requestParams, new PDCBaseHttpRequestCallback<TopicItem>(new TypeToken<BaseApiResponse<TopicItem>>() {
        }) {


            @Override
            public void onLogicSuccess(final TopicItem topicItems) {
                super.onLogicSuccess(topicItems);
                Message msg = handler.obtainMessage(10000, topicItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001,msg);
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
     * Posts an empty parameter set, which the token helper fills with app_key and access_token.
     * Success posts 10000 with the FindPriceInfo.
     */
    public void DoGetFindPrice(final Handler handler) {

        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.GET_FIND_PRICE, params, new PDCBaseHttpRequestCallback<FindPriceInfo>(new TypeToken<BaseApiResponse<FindPriceInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final FindPriceInfo o) {
                super.onLogicSuccess(o);
                Message msg = handler.obtainMessage(10000, o);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // The failure message carries no obj, so the server's error text is not passed on.
                Message message = handler.obtainMessage(10001);
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Success posts 10003 with the FindResultInfo and failure posts 10004 with the error text. No
     * dialog is shown.
     */
    public void DoPostPreOrder(String path, RequestParams params, final Handler handler,final Activity activity) {

        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindResultInfo>(new TypeToken<BaseApiResponse<FindResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final FindResultInfo findResultInfo) {
                super.onLogicSuccess(findResultInfo);
                Message msg = handler.obtainMessage(10003, findResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10004,msg);
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Success posts 10005 with no obj, so the parsed FindOrderResultInfo is not passed on. Failure
     * posts 10006 with the error text.
     */
    public void DoPostOrder(String path, RequestParams params, final Handler handler) {

        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<FindOrderResultInfo>(new TypeToken<BaseApiResponse<FindOrderResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final FindOrderResultInfo o) {
                super.onLogicSuccess(o);
                Message msg = handler.obtainMessage(10005);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10006,msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Only success is handled. A failed result goes no further than the base callback, so the
     * handler receives nothing and must not wait for a reply.
     */
    public void DoGetRanking(final Handler handler) {

        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.MOVE_CAR_RANKING,params, new PDCBaseHttpRequestCallback<MoveCarRankInfo>(new TypeToken<BaseApiResponse<MoveCarRankInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final MoveCarRankInfo o) {
                super.onLogicSuccess(o);
                Message msg = handler.obtainMessage(10000, o);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Same success-only shape as DoGetRanking: 10000 with the FriendInfo on success, nothing on
     * failure.
     */
    public void DoGetFriendList(final Handler handler) {

        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.GET_FRIEND_HOT_LABLE,params, new PDCBaseHttpRequestCallback<FriendInfo>(new TypeToken<BaseApiResponse<FriendInfo>>() {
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
     * Success posts 10000 with the list; a failure reaches the handler as nothing, as in
     * DoGetRanking. deleteCar posts the same list type under the same code.
     */
    public void DoGetCarList(final Handler handler) {

        RequestParams params = new RequestParams();
        httpTokenPost(NetConfig.GET_CARLIST,params, new PDCBaseHttpRequestCallback<ArrayList<CarItem>>(new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }) {
            @Override
            public void onLogicSuccess(final ArrayList<CarItem> carItems) {
                super.onLogicSuccess(carItems);
                Message msg = handler.obtainMessage(10000, carItems);
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * Puts the requested uid into the params before the token helper adds its own parts. The
     * handler gets 10007 with the UserInfo or 10008 with the error text.
     */
    public void DoGetUserInfo(String uid,final Handler handler) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid",uid);
        httpTokenPost(NetConfig.GET_PERSON_INFO_URL, params, new PDCBaseHttpRequestCallback<UserInfo>(new TypeToken<BaseApiResponse<UserInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final UserInfo userInfo) {
                super.onLogicSuccess(userInfo);
                Message msg = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008,msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * The caller supplies the SMS parameters. The dialog opens in onStart and closes in onFinish;
     * success posts 10000 with the RegistResultInfo.
     */
    public void DoGetIdentifyCode(RequestParams params, final Handler handler, final Activity activity) {

        httpNormalPost(NetConfig.GET_SMS_CODE, params, new PDCBaseHttpRequestCallback<RegistResultInfo>(new TypeToken<BaseApiResponse<RegistResultInfo>>() {
        }) {

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "获取中...",activity);
            }

            @Override
            public void onLogicSuccess(final RegistResultInfo registResultInfo) {
                super.onLogicSuccess(registResultInfo);
                Message msg = handler.obtainMessage(10000, registResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Packs the numeric code and the message into one string, code then "|" then msg:
                // code 3 with msg "busy" gives "3|busy". Splitting at the first "|" recovers both,
                // since the code itself has no "|".
                Message message = handler.obtainMessage(10001,code+"|"+msg);
                handler.sendMessage(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * Password reset without a token: 10000 with the result or 10001 with the error text, inside a
     * dialog that onStart opens and onFinish closes.
     */
    public void DoPostEditForgetPwd(RequestParams params, final Handler handler, final Activity activity) {

        httpNormalPost(NetConfig.POST_FORGET_PWD, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {


            @Override
            public void onLogicSuccess(final MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10000, moveCarResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "找回中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    public void DoPostRegist(RequestParams params, final String pwd, final Handler handler, final Activity activity) {

        // Registration follows the phone login path without the JPush alias step. A successful
        // reply leads to a chat login with the uid and the MD5 of pwd, reported as 10000 or 10001
        // by the LoginResultInfo overload. With no onFinish override, the dialog stays up until
        // the failure branch or a chat callback hides it.
        httpNormalPost(NetConfig.COMMIT_REGIST, params, new PDCBaseHttpRequestCallback<LoginResultInfo>(new TypeToken<BaseApiResponse<LoginResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final LoginResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);

                ChatDbManager.getInstance().closeDB();
                ChatHelper.getInstance().setCurrentUserName(loginResultInfo.username);
                loginChat(loginResultInfo.uid, MD5EncodeUtil.MD5Encode(pwd.getBytes()), handler, loginResultInfo);

            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                hideDialog();
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "注册中...",activity);
            }
        });
    }

    /**
     * Binding returns new chat credentials. The current chat session is logged out first, and the
     * new login starts only from the logout success callback. Reports come through the
     * LoginAuthResultInfo overload as 10007 or 10008, a failed logout as 10008 too; a server
     * failure sends 10001 instead.
     */
    public void DoPostBindPhone(RequestParams params, final String pwd, final Handler handler, final Activity activity) {

        httpTokenPost(NetConfig.POST_BIND, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {
            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginResultInfo) {
                super.onLogicSuccess(loginResultInfo);
                ChatHelper.getInstance().logout(false, new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Hands the chat login to the activity's UI thread instead of starting it
                        // inside the logout callback itself.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                loginChat(loginResultInfo.easemobuid, loginResultInfo.easemobpwd, handler,loginResultInfo);
                            }
                        });
                    }
                    @Override
                    public void onProgress(int progress, String status) {

                    }
                    @Override
                    public void onError(int code, String message) {
                        // A failed logout ends the flow: the dialog closes and 10008 is posted
                        // with no obj, and the new chat credentials from the reply are not used.
                        hideDialog();
                        handler.sendMessage(handler.obtainMessage(10008));
                    }
                });

            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Closes the dialog here, because on the success path it is closed only by the
                // logout or chat callbacks.
                hideDialog();
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "绑定中...",activity);
            }
        });
    }

    /**
     * Posts an empty token request; 10000 carries the list of CarParentInfo and 10001 the error
     * text. No dialog is shown.
     */
    public void getCarList(final Handler handler, final Activity activity) {

        RequestParams params = new RequestParams();

        httpTokenPost(NetConfig.GET_CAR_URL, params, new PDCBaseHttpRequestCallback<ArrayList<CarParentInfo>>(new TypeToken<BaseApiResponse<ArrayList<CarParentInfo>>>() {
        }) {
            @Override
            public void onLogicSuccess(final ArrayList<CarParentInfo> carParentInfos) {
                super.onLogicSuccess(carParentInfos);
                Message msg = handler.obtainMessage(10000, carParentInfos);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }
        });
    }

    public void DoMoveCar(RequestParams params, final Handler handler, final Activity activity) {
        // Posts the caller's params to POST_FIND_ORDER inside a dialog that onStart opens and
        // onFinish closes. Success posts 10007 with the MoveCarShareInfo.
        httpTokenPost(NetConfig.POST_FIND_ORDER, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {


            @Override
            public void onLogicSuccess(final MoveCarShareInfo moveCarShareInfo) {
                super.onLogicSuccess(moveCarShareInfo);
                Message msg = handler.obtainMessage(10007, moveCarShareInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                // Same "code|msg" packing as DoGetIdentifyCode, so the receiver splits the obj
                // string the same way.
                Message message = handler.obtainMessage(10008,code+"|"+msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "发送中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }


        });
    }

    /**
     * Success posts 11111, a what code no other method in this class uses. Failure posts 10008
     * with obj packed as "code|msg", and a dialog covers the request from onStart to onFinish.
     */
    public void postAuthCar(RequestParams params, final Handler handler, final Activity activity) {

        httpTokenPost(NetConfig.POST_CAR_DETAIL, params, new PDCBaseHttpRequestCallback<PostBookResult>(new TypeToken<BaseApiResponse<PostBookResult>>() {
        }) {

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "提交中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onLogicSuccess(final PostBookResult postBookResult) {
                super.onLogicSuccess(postBookResult);
                Message msg = handler.obtainMessage(11111, postBookResult);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008,code+"|"+msg);
                handler.sendMessage(message);
            }
        });
    }

    public void getFollowList(RequestParams params, final Handler handler, final Activity activity) {

        // A failure is passed only to the base callback, so after a failed result the handler sees
        // just the 10002 from onFinish, with no error text. Success posts 10007 with the
        // UsersInfo.
        httpTokenPost(NetConfig.GET_ATTENTION_LIST, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final UsersInfo userInfos) {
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
     * Same as getFollowList but against a caller-chosen path: 10007 with the UsersInfo, 10002 from
     * onFinish, and no message of its own for a failed result.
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
     * Same shape as DoMoveCar but against SEND_WEIBO: 10007 with the MoveCarShareInfo, 10008
     * packed as "code|msg", and a dialog for the duration of the request.
     */
    public void sendTopic(RequestParams params, final Handler handler, final Activity activity) {

        httpTokenPost(NetConfig.SEND_WEIBO, params, new PDCBaseHttpRequestCallback<MoveCarShareInfo>(new TypeToken<BaseApiResponse<MoveCarShareInfo>>() {
        }) {

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "发送中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onLogicSuccess(final MoveCarShareInfo moveCarShareInfo) {
                super.onLogicSuccess(moveCarShareInfo);
                Message msg = handler.obtainMessage(10007, moveCarShareInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008,code+"|"+msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Fire-and-forget: sends the topic id under "id" and ignores the reply. No handler is
     * involved, so the caller learns nothing of the outcome.
     */
    public void deleteTopic(String id) {

        RequestParams params = new RequestParams();
        params.addFormDataPart("id",id);
        httpTokenPost(NetConfig.POST_DETELTE_TOPIC, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * Like deleteTopic, but the id is sent under "tid", the key diaTopic also uses.
     */
    public void recommendTopic(String id) {

        RequestParams params = new RequestParams();
        params.addFormDataPart("tid",id);
        httpTokenPost(NetConfig.POST_RECOMMAND, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * Same request shape as recommendTopic but against NEW_DIG_TOPIC; the reply is ignored.
     */
    public void diaTopic(String id) {

        RequestParams params = new RequestParams();
        params.addFormDataPart("tid",id);
        httpTokenPost(NetConfig.NEW_DIG_TOPIC, params, new PDCBaseHttpRequestCallback<LoginAuthResultInfo>(new TypeToken<BaseApiResponse<LoginAuthResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final LoginAuthResultInfo loginAuthResultInfo) {
                super.onLogicSuccess(loginAuthResultInfo);
            }
        });
    }

    /**
     * 10000 with the CommentInfo, 10001 with the error text, and 10002 from onFinish, the same
     * three codes DoHomeTopic uses.
     */
    public void getCommends(RequestParams params, final Handler handler) {

        httpTokenPost(NetConfig.GET_DETAIL_COMMENTS, params, new PDCBaseHttpRequestCallback<CommentInfo>(new TypeToken<BaseApiResponse<CommentInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final CommentInfo commentInfo) {
                super.onLogicSuccess(commentInfo);
                Message msg = handler.obtainMessage(10000, commentInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001,msg);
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

    public void getTopicDetail(RequestParams params, final Handler handler) {

        // Uses the GET helper, so the request carries app_secret and no access token, unlike the
        // other topic calls. The handler gets 10005 with the Topic or 10006 with the error text.
        httpNormalGET(NetConfig.NEW_TOPIC_DETAIL, params, new PDCBaseHttpRequestCallback<Topic>(new TypeToken<BaseApiResponse<Topic>>() {
        }) {


            @Override
            public void onLogicSuccess(final Topic topic) {
                super.onLogicSuccess(topic);
                Message msg = handler.obtainMessage(10005, topic);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10006,msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Success posts 10003 with the UsersInfo; failure posts -10003, the negation of the success
     * code, with the error text.
     */
    public void getDigList(RequestParams params, final Handler handler) {

        httpTokenPost(NetConfig.GET_TOPIC_DIG_USERS, params, new PDCBaseHttpRequestCallback<UsersInfo>(new TypeToken<BaseApiResponse<UsersInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final UsersInfo usersInfo) {
                super.onLogicSuccess(usersInfo);
                Message message = handler.obtainMessage(10003, usersInfo);
                handler.sendMessage(message);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(-10003, msg);
                handler.sendMessage(message);
            }



        });
    }

    /**
     * 10007 with the MoveCarResultInfo or 10008 with the error text; no dialog is shown.
     */
    public void bidTopic(RequestParams params, final Handler handler) {

        httpTokenPost(NetConfig.POST_BID_TOPIC, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final MoveCarResultInfo moveCarResultInfo) {
                super.onLogicSuccess(moveCarResultInfo);
                Message msg = handler.obtainMessage(10007, moveCarResultInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008,msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * A dialog covers the search from onStart to onFinish. The result comes as 10007 with the
     * SerachResultInfo or 10008 with the error text.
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
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008,msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();

                showIndeterminateProgressDialog(false, "搜索中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish both hides the dialog and posts 10002, so the dialog and any
                // receiver-side end-of-request handling are driven from the same callback.
                hideDialog();
                Message message = handler.obtainMessage(10002);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * The reply is parsed as ArrayList<CarItem> and posted as 10000, the same type and code
     * DoGetCarList uses; failure posts 10001 with the error text. A dialog covers the request.
     */
    public void deleteCar(RequestParams params, final Handler handler, final Activity activity) {

        httpTokenPost(NetConfig.DELETE_CAR, params, new PDCBaseHttpRequestCallback<ArrayList<CarItem>>(new TypeToken<BaseApiResponse<ArrayList<CarItem>>>() {
        }) {



            @Override
            public void onLogicSuccess(final ArrayList<CarItem> carItems) {
                super.onLogicSuccess(carItems);
                Message msg = handler.obtainMessage(10000, carItems);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "删除中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

        });
    }

    /**
     * The reply is parsed as LoginResultInfo and posted as 10007, or 10008 with the error text,
     * inside a dialog that onStart opens and onFinish closes.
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
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008,msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "修改中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * 10007 with the CashItem, 10008 with the error text, and 10002 from onFinish.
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
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008,msg);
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
     * Version check without a token: 10007 with the UpdateInfo or 10008 with the error text.
     */
    public void checkVersion(final Handler handler) {


        RequestParams pa = new RequestParams();
        pa.addFormDataPart("appverid","19");
        // Sends the fixed appverid "19" set on the line above and the uid read from preferences
        // under "user_id" at the moment of the call.
        pa.addFormDataPart("uid", PdcSpHelper.getString("user_id", ""));
        httpNormalPost(NetConfig.APP_VERSION,
                pa, new PDCBaseHttpRequestCallback<UpdateInfo>(new TypeToken<BaseApiResponse<UpdateInfo>>() {
        }) {



            @Override
            public void onLogicSuccess(final UpdateInfo updateInfo) {
                super.onLogicSuccess(updateInfo);
                Message msg = handler.obtainMessage(10007, updateInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008,msg);
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Sends uid to a caller-chosen path and discards the String reply. As with deleteTopic, the
     * caller cannot observe the outcome.
     */
    public void attend(String path, String uid) {

        RequestParams params = new RequestParams();
        params.addFormDataPart("uid",uid);
        httpTokenPost(path, params, new PDCBaseHttpRequestCallback<String>(new TypeToken<BaseApiResponse<String>>() {
        }) {

            @Override
            public void onLogicSuccess(final String s) {
                super.onLogicSuccess(s);
            }
        });
    }


    /**
     * 10000 with the MoveCarResultInfo or 10001 with the error text, inside a dialog that onStart
     * opens and onFinish closes.
     */
    public void supplyCash(RequestParams params, final Handler handler,  final Activity activity) {

        httpTokenPost(NetConfig.POST_SUPPLY, params, new PDCBaseHttpRequestCallback<MoveCarResultInfo>(new TypeToken<BaseApiResponse<MoveCarResultInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final MoveCarResultInfo s) {
                super.onLogicSuccess(s);
                Message msg = handler.obtainMessage(10000, s);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "提交中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }


    /**
     * Parses the reply as SupplyInfo; the what codes and dialog handling are otherwise the same as
     * in supplyCash.
     */
    public void saveAccount(RequestParams params, final Handler handler,  final Activity activity) {

        httpTokenPost(NetConfig.POST_ACCOUNT_TIPS, params, new PDCBaseHttpRequestCallback<SupplyInfo>(new TypeToken<BaseApiResponse<SupplyInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final SupplyInfo s) {
                super.onLogicSuccess(s);
                Message msg = handler.obtainMessage(10000, s);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "保存中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }
        });
    }

    /**
     * Success only: 10007 with the ServiceInfo. A failed result posts nothing, and no dialog is
     * shown.
     */
    public void getService(final Handler handler, final Activity activity) {

        RequestParams params = new RequestParams();

        httpTokenPost(NetConfig.GET_SERVICE, params, new PDCBaseHttpRequestCallback<ServiceInfo>(new TypeToken<BaseApiResponse<ServiceInfo>>() {
        }) {


            @Override
            public void onLogicSuccess(final ServiceInfo serviceInfo) {
                super.onLogicSuccess(serviceInfo);
                Message msg = handler.obtainMessage(10007, serviceInfo);
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * Same uid parameter and what codes as DoGetUserInfo, but against GET_BASE_CAR_INFO and parsed
     * as ClaimCarInfo.
     */
    public void DoGetCarInfo(String uid,final Handler handler) {
        RequestParams params = new RequestParams();
        params.addFormDataPart("uid",uid);
        httpTokenPost(NetConfig.GET_BASE_CAR_INFO, params, new PDCBaseHttpRequestCallback<ClaimCarInfo>(new TypeToken<BaseApiResponse<ClaimCarInfo>>() {
        }) {

            @Override
            public void onLogicSuccess(final ClaimCarInfo userInfo) {
                super.onLogicSuccess(userInfo);
                Message msg = handler.obtainMessage(10007, userInfo);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10008,msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Passes a fresh RequestParams so the token helper has an object to fill. Only success posts,
     * as 10007 with the Colors.
     */
    public void getColors(final Handler handler) {

        httpTokenPost(NetConfig.GET_CAR_COLORLIST, new RequestParams(), new PDCBaseHttpRequestCallback<Colors>(new TypeToken<BaseApiResponse<Colors>>() {
        }) {

            @Override
            public void onLogicSuccess(final Colors colors) {
                super.onLogicSuccess(colors);
                Message msg = handler.obtainMessage(10007, colors);
                handler.sendMessage(msg);
            }

        });
    }

    /**
     * Same reply type and dialog as postAuthCar, but against POST_CAR_INFO. It posts 10000 or
     * 10001 instead of 11111 or 10008, and its failure obj is the plain error text rather than
     * "code|msg".
     */
    public void updateCar(RequestParams params, final Handler handler,  final Activity activity) {

        httpTokenPost(NetConfig.POST_CAR_INFO, params, new PDCBaseHttpRequestCallback<PostBookResult>(new TypeToken<BaseApiResponse<PostBookResult>>() {
        }) {

            @Override
            public void onStart() {
                super.onStart();
                showIndeterminateProgressDialog(false, "提交中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

            @Override
            public void onLogicSuccess(final PostBookResult postBookResult) {
                super.onLogicSuccess(postBookResult);
                Message msg = handler.obtainMessage(10000, postBookResult);
                handler.sendMessage(msg);
            }

            @Override
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }


        });
    }

    /**
     * 10000 with the ViolationCarInfo or 10001 with the error text; no dialog is shown.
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
            public void onLogicFailure(int code, String msg) {
                super.onLogicFailure(code, msg);
                Message message = handler.obtainMessage(10001,msg);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Only success posts, as 10003 with the MoveCarResultInfo; a failed result reaches the handler
     * as nothing.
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
     * A dialog covers the request, and only success posts, as 10003 with the ViolationDetailInfo;
     * a failed result posts no message.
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
                showIndeterminateProgressDialog(false, "加载中...",activity);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideDialog();
            }

        });
    }


    /**
     * Hides the dialog still shown, then builds and shows the new one right away and stores it
     * in the static field. progress(true, 0) makes it indeterminate. Every caller in this class
     * passes false for horizontal. The activity must still be showing, since Android rejects a
     * dialog window attached to a finished activity.
     */
    final void showIndeterminateProgressDialog(boolean horizontal, String content, Activity activity) {
        hideDialog();
        materialDialog = new MaterialDialog.Builder(activity)
                .content(content)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal).show();
    }

    /**
     * Does nothing if no dialog is shown. The reference is cleared after dismissing, so the
     * activity is not kept.
     */
    final void hideDialog() {
        if(materialDialog!=null){
            materialDialog.dismiss();
            materialDialog = null;
        }
    }

    /**
     * Receives the result of every JPush alias request made by this class. Code 0 and every code
     * other than 6002 only log. 6002 schedules a retry through mHandler with the same alias, and
     * because the retry reports back to this same callback, repeated timeouts keep rescheduling it
     * every 60 seconds with no limit.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    KLog.e ("jpush", logs);
                    break;
                // The delay is 1000 * 60 = 60000 ms. The alias travels as the message obj and is
                // read back as a String in mHandler.
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    KLog.e("jpush", logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(1001, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    KLog.e ("jpush", logs);
            }

        }

    };

    /**
     * The no-argument constructor binds this Handler to the Looper of the thread that creates the
     * HttpUtils instance, so retries run on that thread. Creating it on a thread without a Looper
     * throws at construction time.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    KLog.e("jpush", "Set alias in handler.");
                    // In this class only mAliasCallback posts what 1001, and it always puts the
                    // alias String in obj, so the cast holds for every message this class sends.
                    JPushInterface.setAliasAndTags(PdcApplication.getInstance(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    KLog.e("jpush", "Unhandled msg - " + msg.what);
            }
        }
    };
}
