/*
 * Holds a status string and a list of trip records, each with the lockid, amount, minutes, order
 * number and use date, all as strings. Getters hand back the stored references and setters
 * overwrite them with no checks, so unset fields stay null.
 */
package com.xm.nokelock.bike.bean;

import java.util.List;

public class StrokeBean {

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

    public static class ResultEntity {

        private String lockid;
        private String money;
        /**
         * Minutes are kept as text, just like money, so a duration computation must parse this
         * value before using it.
         */
        private String minute;
        private String ordernum;
        private String usedate;

        public String getLockid() {
            return lockid;
        }

        public String getMinute() {
            return minute;
        }

        public String getMoney() {
            return money;
        }

        public String getOrdernum() {
            return ordernum;
        }

        public String getUsedate() {
            return usedate;
        }

        public void setLockid(String lockid) {
            this.lockid = lockid;
        }

        public void setMinute(String minute) {
            this.minute = minute;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOrdernum(String ordernum) {
            this.ordernum = ordernum;
        }

        public void setUsedate(String usedate) {
            this.usedate = usedate;
        }
    }
}
