package com.teldarel.carnum.model;

import java.util.ArrayList;

/**
 * One page of topics.
 */
public class TopicItem {
    public int page;
    public int page_count;
    public ArrayList<Topic> topics;
}
