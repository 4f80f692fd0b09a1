package com.teldarel.carnum.support.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.erica.okhttp.RequestParams;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.teldarel.carnum.model.CarItem;
import com.teldarel.carnum.model.LoginResultInfo;
import com.teldarel.carnum.model.MoveCarShareInfo;
import com.teldarel.carnum.model.UserInfo;
import com.teldarel.carnum.support.Backend;
import com.teldarel.carnum.support.Replies;
import com.teldarel.carnum.support.common.Constants;
import com.teldarel.carnum.support.common.NetConfig;
import com.teldarel.carnum.support.helper.PdcSpHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/**
 * HttpUtils (the okhttp wrapper) against the stand-in server: each purpose's call hands its
 * parsed model to the handler under the caller's what; failures hand on the server's message and
 * still hide the progress dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private Activity activity;
    private HttpUtils http;

    @Before
    public void setUp() {
        StandInServer.start().reset();
        activity = Robolectric.setupActivity(Activity.class);
        http = HttpUtils.getInstance(activity);
        PdcSpHelper.putString("access_token2", "seed-token-1");
    }

    /**
     * Builds form params from alternating key and value arguments; an odd count throws on the
     * missing value.
     */
    private static RequestParams params(String... keyValues) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.addFormDataPart(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    /**
     * The latest dialog must exist and no longer show, which means the call opened it and closed
     * it when done, on success or failure alike.
     */
    private static void assertDialogShownAndHidden() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void phoneLoginDeliversTheSessionWhoseTokenOpensTokenCalls() throws Exception {
        // Login has to work without a token, so the token is cleared first; the token the login
        // returns is stored afterwards for the user-info call.
        PdcSpHelper.putString("access_token2", null);
        Replies replies = new Replies();
        http.DoPhoneLogin(NetConfig.PHONE_LOGIN, "123456", params("phone", "13800000001", "password", "123456"), activity, replies);
        LoginResultInfo login = (LoginResultInfo) replies.await(10000);
        assertEquals("1", login.uid);
        assertEquals("张三", login.username);
        assertDialogShownAndHidden();

        PdcSpHelper.putString("access_token2", login.access_token);
        http.DoGetUserInfo("1", replies);
        // The user-info reply arrives under what 10007. The same Replies still keeps the login's
        // 10000 message, which await ignores here.
        UserInfo user = (UserInfo) replies.await(10007);
        assertEquals(2, user.follow_count);
        assertEquals(1, user.ishavecar);
    }

    /** Puts a chat client in place of the stand-in's one (null: the stand-in again). */
    private static void chatClient(EMClient client) throws Exception {
        // getDeclaredField finds the static instance field on EMClient itself, and setAccessible
        // lets it be written whatever its access modifier.
        Field instance = EMClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, client);
    }

    @Test
    public void chatServiceErrorsAfterLoginOrBindArriveAsFailuresWithTheDialogHidden() throws Exception {
        // Both login and logout report error 2 with the same message, so whichever chat step runs
        // after the server call fails the same way.
        chatClient(new EMClient() {
            @Override
            public void login(String username, String password, EMCallBack callback) {
                callback.onError(2, "聊天服务不可用");
            }

            @Override
            public void logout(boolean unbindDeviceToken, EMCallBack callback) {
                callback.onError(2, "聊天服务不可用");
            }
        });
        try {
            Replies login = new Replies();
            http.DoPhoneLogin(NetConfig.PHONE_LOGIN, "123456", params("phone", "13800000001", "password", "123456"), activity, login);
            // The server login itself succeeds, but the chat error still arrives as failure what
            // 10001 with the chat message, and the dialog is closed.
            assertEquals("聊天服务不可用", login.await(10001));
            assertDialogShownAndHidden();

            // A real SMS code is fetched from the server with the app secret, so the bind request
            // is valid and the failure comes from the chat client.
            String code = Backend.data("1", NetConfig.GET_SMS_CODE, "phone", "13900000009", "app_secret", Constants.SECRECT).get("sms_code").getAsString();
            Replies bind = new Replies();
            http.DoPostBindPhone(params("phone", "13900000009", "code", code), "123456", bind, activity);
            // The bind failure arrives under what 10008 with a null obj instead of a message.
            assertNull(bind.await(10008));
            assertDialogShownAndHidden();
        } finally {
            // Restoring in finally keeps the failing client out of other tests even when an
            // assertion above fails.
            chatClient(null);
        }
    }

    @Test
    public void deletedCarLeavesTheRestAndDeletingItAgainFailsWithTheDialogHidden() throws Exception {
        Replies replies = new Replies();
        // Deleting car 1 replies under what 10000 with the cars left: one car, plate "粤B88888".
        http.deleteCar(params("id", "1"), replies, activity);
        @SuppressWarnings("unchecked")
        ArrayList<CarItem> left = (ArrayList<CarItem>) replies.await(10000);
        assertEquals(1, left.size());
        assertEquals("粤B88888", left.get(0).chepai);

        Replies again = new Replies();
        // A second delete of the same id fails under what 10001 with the server's message, and the
        // dialog is closed as on success.
        http.deleteCar(params("id", "1"), again, activity);
        assertEquals("车辆不存在", again.await(10001));
        assertDialogShownAndHidden();
    }

    @Test
    public void moveCarRequestReachesTheOwner() throws Exception {
        Replies replies = new Replies();
        // A request for another owner's plate answers what 10007 with a MoveCarShareInfo. For user
        // 1's own plate, what 10008 carries the code and the message joined by "|".
        http.DoMoveCar(params("chepai", "京A00001", "content", "请挪车"), replies, activity);
        assertTrue(replies.await(10007) instanceof MoveCarShareInfo);

        Replies own = new Replies();
        http.DoMoveCar(params("chepai", "粤B12345", "content", "请挪车"), own, activity);
        assertEquals("400|这是你自己的车", own.await(10008));
    }
}
