package com.teldarel.carnum.model;

import java.io.Serializable;

/**
 * One picture of a topic; a list of them travels to the picture viewer as the extra "bean".
 */
public class TopicImage implements Serializable {
    public String image;
}
