/*
 * Mutable holder for the user's own score and position, both strings, plus a list of
 * DtscoresortDTO rows, each with int stuid and bj and string score, stu, headpic, bm and sort.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetIntergalSortDataBean {



    /**
     * Kept as strings, so they must be parsed before any numeric comparison.
     */
    private String myscore;
    private String mysort;
    /**
     * Null until set.
     */
    private List<DtscoresortDTO> dtscoresort;

    public String getMyscore() {
        return myscore;
    }

    public void setMyscore(String myscore) {
        this.myscore = myscore;
    }

    public String getMysort() {
        return mysort;
    }

    public void setMysort(String mysort) {
        this.mysort = mysort;
    }

    public List<DtscoresortDTO> getDtscoresort() {
        return dtscoresort;
    }

    public void setDtscoresort(List<DtscoresortDTO> dtscoresort) {
        this.dtscoresort = dtscoresort;
    }

    public static class DtscoresortDTO {

        /**
         * stuid and bj are primitive ints and read 0 when unset.
         */
        private int stuid;
        private String score;
        private int bj;
        private String stu;
        private String headpic;
        private String bm;
        /**
         * sort is a string, so ordering rows by it compares text: "10" comes before "9" because
         * '1' precedes '9', and the values must be parsed to sort numerically.
         */
        private String sort;

        public int getStuid() {
            return stuid;
        }

        public void setStuid(int stuid) {
            this.stuid = stuid;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public int getBj() {
            return bj;
        }

        public void setBj(int bj) {
            this.bj = bj;
        }

        public String getStu() {
            return stu;
        }

        public void setStu(String stu) {
            this.stu = stu;
        }

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getBm() {
            return bm;
        }

        public void setBm(String bm) {
            this.bm = bm;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}
