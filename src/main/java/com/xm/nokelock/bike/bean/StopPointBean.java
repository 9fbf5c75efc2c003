/*
 * Holds a list of named points whose lat and lng are strings, so they must be parsed before use as
 * coordinates; the list stays null until filled.
 */
package com.xm.nokelock.bike.bean;

import java.util.List;

public class StopPointBean {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        private String lat;
        private String lng;
        private String name;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }
    }
}
