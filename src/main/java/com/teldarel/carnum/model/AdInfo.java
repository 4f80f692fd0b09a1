/*
 * Holds the banner's ad list under adlist.lists, with one image address per entry.
 */
package com.teldarel.carnum.model;

import java.util.ArrayList;

/**
 * One ad group of the home banner: {@code {"adlist":{"lists":[{"image":...}]}}}.
 */
public class AdInfo {

    /**
     * Null until filled, so callers must check it before calling getLists.
     */
    private AdlistBean adlist;

    public AdlistBean getAdlist() {
        return adlist;
    }

    public static class AdlistBean {

        private ArrayList<AdBean> lists;

        public ArrayList<AdBean> getLists() {
            return lists;
        }

        /**
         * One banner picture.
         */
        public static class AdBean {

            private String image;

            public String getImage() {
                return image;
            }
        }
    }
}
