/*
 * Holds a list of points whose lat and lng arrive as strings, so callers must convert them to
 * numbers before using them as coordinates.
 */
package com.xm.nokelock.bike.bean;

import java.util.List;

public class LineBean {

    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public static class ResultEntity {

        private String lat;
        private String lng;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
