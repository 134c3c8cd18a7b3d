/*
 * Holds a list of DtbookData records, each with an int bookid, several strings and two award ints.
 * Accessors only store and return values, and the underscored fields get camel-case accessor
 * names.
 */
package com.obdera.english.http.api;

import java.util.List;

/**
 * 课外导读
 */
public class classOutDetailsBean {


    /**
     * Null until setDtbook runs; the getter returns that same list.
     */
    private List<DtbookData> dtbook;

    public List<DtbookData> getDtbook() {
        return dtbook;
    }

    public void setDtbook(List<DtbookData> dtbook) {
        this.dtbook = dtbook;
    }

    public static class DtbookData {

        private int bookid;
        private String book;
        private String jieshao;
        /**
         * isread is a String, not a boolean, so callers compare its text; nothing here limits its
         * values.
         */
        private String isread;
        /**
         * videourl and coverpic are raw Strings with no format check.
         */
        private String videourl;
        private String coverpic;
        /**
         * award_score and award_r_fzlxid are ints that read as 0 until set. Their getters drop the
         * underscores, as getAwardScore and getAwardRFzlxid.
         */
        private int award_score;
        private int award_r_fzlxid;

        public int getAwardRFzlxid() {
            return award_r_fzlxid;
        }

        public int getAwardScore() {
            return award_score;
        }

        public String getBook() {
            return book;
        }

        public int getBookid() {
            return bookid;
        }

        public String getCoverpic() {
            return coverpic;
        }

        public String getIsread() {
            return isread;
        }

        public String getJieshao() {
            return jieshao;
        }

        public String getVideourl() {
            return videourl;
        }

        public void setAwardRFzlxid(int award_r_fzlxid) {
            this.award_r_fzlxid = award_r_fzlxid;
        }

        public void setAwardScore(int award_score) {
            this.award_score = award_score;
        }

        public void setBook(String book) {
            this.book = book;
        }

        public void setBookid(int bookid) {
            this.bookid = bookid;
        }

        public void setCoverpic(String coverpic) {
            this.coverpic = coverpic;
        }

        public void setIsread(String isread) {
            this.isread = isread;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }

        public void setVideourl(String videourl) {
            this.videourl = videourl;
        }
    }
}
