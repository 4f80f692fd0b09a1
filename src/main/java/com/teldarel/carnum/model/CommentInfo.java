package com.teldarel.carnum.model;

import java.util.ArrayList;

/**
 * One page of a topic's comments.
 */
public class CommentInfo {
    public int page;
    public int page_count;
    public ArrayList<Topic> comments;
}
