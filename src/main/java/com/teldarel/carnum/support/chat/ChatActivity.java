/*
 * Chat screen that reads the ChatInfo passed as the extra "chat" and shows its partner: nickname
 * as title and in a text view, face image with a default face while the image loads.
 */
package com.teldarel.carnum.support.chat;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.model.ChatInfo;
import com.teldarel.carnum.R;
import com.teldarel.carnum.ui.activity.base.BaseActivity;

/**
 * The chat screen: shows the partner of the extra "chat" (face and nickname; the nickname is
 * also the title).
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        // The extra must be present: without it chatInfo is null and the next line throws.
        ChatInfo chatInfo = (ChatInfo) getIntent().getSerializableExtra("chat");
        setTitle(chatInfo.nickname);
        ((TextView) findViewById(R.id.tv_chat_nickname)).setText(chatInfo.nickname);
        Glide.with(this).load(chatInfo.face).placeholder(R.mipmap.default_user_face)
                .into((ImageView) findViewById(R.id.iv_chat_face));
    }
}
