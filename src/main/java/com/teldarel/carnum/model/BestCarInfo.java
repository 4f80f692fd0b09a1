package com.teldarel.carnum.model;

import java.util.ArrayList;

/**
 * A group of best plate numbers on the home page: {@code {"gzlist":{"lists":[{"chepai","chepaiuid"}]}}}.
 */
public class BestCarInfo {

    private GzlistBean gzlist;

    public GzlistBean getGzlist() {
        return gzlist;
    }

    public static class GzlistBean {

        private ArrayList<ListsBean> lists;

        public ArrayList<ListsBean> getLists() {
            return lists;
        }

        /**
         * One plate number and the id of its car.
         */
        public static class ListsBean {

            private String chepai;
            private String chepaiuid;

            public String getChepai() {
                return chepai;
            }

            public String getChepaiuid() {
                return chepaiuid;
            }
        }
    }
}
