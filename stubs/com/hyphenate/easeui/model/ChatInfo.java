/*
 * Stand-in for the Hyphenate EaseUI kit's ChatInfo, which cannot be had: the partner and the
 * signed-in user of one chat, as the screens fill and read it.
 */
package com.hyphenate.easeui.model;

import java.io.Serializable;

/**
 * One chat's two sides. Travels to the chat screen as the Intent extra "chat" and is kept as JSON
 * under "last_kefu".
 */
public class ChatInfo implements Serializable {
    public String face;
    public String nickname;
    public String userid;
    public String selfname;
    public String userid_other;
    public String userid_self;
    public String face_self;
    public int chat_type;
}
