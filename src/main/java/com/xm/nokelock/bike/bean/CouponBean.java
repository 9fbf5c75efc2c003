/*
 * Holds a status string and a list of coupon entries. Each entry keeps its amount, type, day
 * count, title, start day, end day and url, all as strings. Every getter returns the stored
 * reference unchanged, and every setter replaces it without any parsing or validation. Unset
 * fields stay null.
 */
package com.xm.nokelock.bike.bean;

import java.util.List;

public class CouponBean {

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
     * Every field is a plain string, including money and days, so any arithmetic or date
     * comparison needs the caller to convert the value first.
     */
    public static class ResultEntity {

        private String money;
        private String type;
        /**
         * Kept apart from startday and endday; no code here checks that it matches the span
         * between them.
         */
        private String days;
        private String title;
        private String startday;
        private String endday;
        private String url;

        public String getDays() {
            return days;
        }

        public String getEndday() {
            return endday;
        }

        public String getMoney() {
            return money;
        }

        public String getStartday() {
            return startday;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setEndday(String endday) {
            this.endday = endday;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setStartday(String startday) {
            this.startday = startday;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
