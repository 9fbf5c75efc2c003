/*
 * Holds a status string and a list of entries, each giving a lock's position and its lockid. Every
 * getter returns the stored reference as is, and every setter replaces it without checks. A list
 * that was never set stays null.
 */
package com.xm.nokelock.bike.bean;

import java.util.List;

public class CarListBean {

    private String status;
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One entry per lock. The latitude and longitude stay strings, so a caller must parse them
     * before using them as numbers.
     */
    public static class ResultEntity {

        private String lat;
        private String lng;
        private String lockid;

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getLockid() {
            return lockid;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setLockid(String lockid) {
            this.lockid = lockid;
        }
    }

}
