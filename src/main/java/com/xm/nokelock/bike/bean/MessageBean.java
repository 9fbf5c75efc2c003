/*
 * Holds a status string and a list of message entries, each with ids, title, content, time, url
 * and its own status. Getters and setters pass the stored references through unchanged. Only the
 * entry class overrides toString, so logging a whole MessageBean prints the default object form,
 * while each entry prints its fields.
 */
package com.xm.nokelock.bike.bean;

import java.util.List;

public class MessageBean {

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
     * Its status field is separate from the outer MessageBean status; the two may hold different
     * values.
     */
    public static class ResultEntity {

        private String showid;
        private String upid;
        private String title;
        private String content;
        private String time;
        private String url;
        private String status;

        public String getContent() {
            return content;
        }

        public String getShowid() {
            return showid;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getUpid() {
            return upid;
        }

        public String getUrl() {
            return url;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setShowid(String showid) {
            this.showid = showid;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUpid(String upid) {
            this.upid = upid;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Builds a readable form with every field wrapped in single quotes. Null fields print as
         * null with quotes around them, for example showid='null', because string concatenation
         * turns a null reference into that text.
         */
        @Override
        public String toString() {
            return "ResultEntity{" +
                    "showid='" + showid + '\'' +
                    ", upid='" + upid + '\'' +
                    ", title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", time='" + time + '\'' +
                    ", url='" + url + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }
}
