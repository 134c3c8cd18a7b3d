/*
 * Mutable holder of four counters and scores kept as strings, plus a list of DttestDTO entries,
 * each pairing a right count with a quiz time.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetBookAnswerQuizDataBean {


    /**
     * All four values are strings, so callers must parse them before doing arithmetic; a
     * non-numeric value fails at parse time, not here.
     */
    private String maxrightcount;
    private String testcount;
    private String awardscore;
    private String quizcount;
    /**
     * Null until set; no empty list is created by default.
     */
    private List<DttestDTO> dttest;

    public String getMaxrightcount() {
        return maxrightcount;
    }

    public void setMaxrightcount(String maxrightcount) {
        this.maxrightcount = maxrightcount;
    }

    public String getTestcount() {
        return testcount;
    }

    public void setTestcount(String testcount) {
        this.testcount = testcount;
    }

    public String getAwardscore() {
        return awardscore;
    }

    public void setAwardscore(String awardscore) {
        this.awardscore = awardscore;
    }

    public String getQuizcount() {
        return quizcount;
    }

    public void setQuizcount(String quizcount) {
        this.quizcount = quizcount;
    }

    public List<DttestDTO> getDttest() {
        return dttest;
    }

    public void setDttest(List<DttestDTO> dttest) {
        this.dttest = dttest;
    }

    /**
     * Both fields are strings, including rightcount, so counts are kept unparsed.
     */
    public static class DttestDTO {

        private String rightcount;
        private String quiztime;

        public String getRightcount() {
            return rightcount;
        }

        public void setRightcount(String rightcount) {
            this.rightcount = rightcount;
        }

        public String getQuiztime() {
            return quiztime;
        }

        public void setQuiztime(String quiztime) {
            this.quiztime = quiztime;
        }
    }
}
