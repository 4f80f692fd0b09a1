package com.teldarel.carnum.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A topic or a comment on one. Travels to the detail and publish screens as the extra "topic".
 */
public class Topic implements Serializable {
    public String tid;
    public String uid;
    public String nickname;
    public String face_url;
    /** "1" male, "2" female. */
    public String gender;
    public String dateline;
    public String fromdevice;
    public String baidupoicon;
    public String carname;
    /** HTML text. */
    public String content;
    public ArrayList<TopicImage> image_list;
    /** Number of likes, as a string. */
    public String digcounts;
    /** 1 when the viewer liked it. */
    public int is_dig;
    /** The liked state shown in a row; rebuilt from is_dig when the row is bound. */
    public boolean isDig;
    /** "0" when the viewer has not liked it. */
    public String digcarplus;
    /** Number of replies, as a string. */
    public String replys;
    /** "1" recommended (for a comment: shown), "0" not. */
    public String recommend;
    /** "3" when the comment won the award. */
    public String paystatus;
    public ArrayList<OrderTopic> order_topics;

    /**
     * A paid find-the-owner order attached to a topic.
     */
    public static class OrderTopic implements Serializable {
        public String totalmoney;
        /** "2" open, "3" done. */
        public String paystatus;
    }
}
