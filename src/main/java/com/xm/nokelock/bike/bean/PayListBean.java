/*
 * Holds a status string and a list of payment records, each with state, amount, source, date and
 * type kept as strings. Getters return the stored values and setters replace them with no
 * conversion, so a record never set keeps nulls.
 */
package com.xm.nokelock.bike.bean;

import java.util.List;

public class PayListBean {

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
     * One payment record. The money and date fields stay text, so sorting or summing needs the
     * caller to parse them first.
     */
    public static class ResultEntity {

        private String state;
        private String money;
        private String source;
        private String date;
        private String type;

        public String getDate() {
            return date;
        }

        public String getMoney() {
            return money;
        }

        public String getSource() {
            return source;
        }

        public String getState() {
            return state;
        }

        public String getType() {
            return type;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
