/*
 * Checks the user list adapter's rows, where every user has distance "120". With 1 as the third
 * constructor argument, the second line shows the signature, or profile_des_none when the
 * signature is empty. With 4, it shows the distance with an "m" suffix. Gender "1" and "2" pick
 * the male and female icons, and an over-long name is cut.
 */
package com.teldarel.carnum.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.teldarel.carnum.R;
import com.teldarel.carnum.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UserListAdapterTest {

    private static UserInfo user(String nickname, String signature, String gender) {
        UserInfo u = new UserInfo();
        u.nickname = nickname;
        u.signature = signature;
        u.gender = gender;
        u.distance = "120";
        return u;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Drawables are compared by constant state, because each getDrawable call gives a new object,
     * while drawables from one resource share one constant state.
     */
    private static Object genderIcon(View row) {
        return ((ImageView) row.findViewById(R.id.iv_signle_gender)).getDrawable().getConstantState();
    }

    @Test
    public void rowsCutLongNamesAndShowSignatureOrDistanceAndGender() {
        Context ctx = RuntimeEnvironment.getApplication();
        ListView parent = new ListView(ctx);
        ArrayList<UserInfo> users = new ArrayList<>(Arrays.asList(
                user("一二三四五六七八九十五六七八九十一", "", "1"),
                user("短名", "签名", "2")));
        UserListAdapter fans = new UserListAdapter(ctx, users, 1);

        View first = fans.getView(0, null, parent);
        // The 17-character name comes back as its first 16 characters plus "...".
        assertEquals("一二三四五六七八九十五六七八九十...", text(first, R.id.tv_single_name));
        assertEquals(ctx.getString(R.string.profile_des_none), text(first, R.id.tv_single_signure));
        assertEquals(ctx.getDrawable(R.mipmap.icon_male).getConstantState(), genderIcon(first));

        // Passing the first row as convertView checks that a reused row is fully rebound: the
        // second user's name, signature and icon replace the first user's.
        View second = fans.getView(1, first, parent);
        assertEquals("短名", text(second, R.id.tv_single_name));
        assertEquals("签名", text(second, R.id.tv_single_signure));
        assertEquals(ctx.getDrawable(R.mipmap.icon_female).getConstantState(), genderIcon(second));

        // The same second user seen with argument 4 shows "120m" where the signature stood.
        View near = new UserListAdapter(ctx, users, 4).getView(1, null, parent);
        assertEquals("120m", text(near, R.id.tv_single_signure));
    }
}
