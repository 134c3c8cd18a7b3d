/*
 * Mutable holder for a list of DtQuizDTO items, each with an id, text, audio and image strings,
 * and a list of OptionsDTO. Field names match GetBookQuizListBean, but quizid, r_quizid and
 * isright are stored as Integer, so unset numeric fields are null rather than 0.
 */
package com.obdera.english.http.api;

import java.util.List;


public class GetIntTestQuizBean {




    /**
     * Null until setDtQuiz is called.
     */
    private List<DtQuizDTO> dtQuiz;

    public List<DtQuizDTO> getDtQuiz() {
        return dtQuiz;
    }

    public void setDtQuiz(List<DtQuizDTO> dtQuiz) {
        this.dtQuiz = dtQuiz;
    }

    public static class DtQuizDTO {

        /**
         * Boxed Integer: a missing value stays null, and assigning getQuizid() to an int then
         * throws NullPointerException through auto-unboxing.
         */
        private Integer quizid;
        private String textcontent;
        private String audiourl;
        private String imageurl;
        /**
         * Null until set.
         */
        private List<OptionsDTO> options;

        public Integer getQuizid() {
            return quizid;
        }

        public void setQuizid(Integer quizid) {
            this.quizid = quizid;
        }

        public String getTextcontent() {
            return textcontent;
        }

        public void setTextcontent(String textcontent) {
            this.textcontent = textcontent;
        }

        public String getAudiourl() {
            return audiourl;
        }

        public void setAudiourl(String audiourl) {
            this.audiourl = audiourl;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public List<OptionsDTO> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsDTO> options) {
            this.options = options;
        }

        /**
         * One option of a quiz item; its numeric fields are boxed like the parent's quizid.
         */
        public static class OptionsDTO {

            private Integer r_quizid;
            private String testcontent;
            private String optionitem;
            private String audiourl;
            private String imageurl;
            /**
             * Null, 0 and 1 are all distinct here; == between two Integer objects compares
             * identity, so two Integer values of 1000 can be unequal under ==, and equals or
             * intValue gives a value comparison.
             */
            private Integer isright;

            public Integer getR_quizid() {
                return r_quizid;
            }

            public void setR_quizid(Integer r_quizid) {
                this.r_quizid = r_quizid;
            }

            public String getTestcontent() {
                return testcontent;
            }

            public void setTestcontent(String testcontent) {
                this.testcontent = testcontent;
            }

            public String getOptionitem() {
                return optionitem;
            }

            public void setOptionitem(String optionitem) {
                this.optionitem = optionitem;
            }

            public String getAudiourl() {
                return audiourl;
            }

            public void setAudiourl(String audiourl) {
                this.audiourl = audiourl;
            }

            public String getImageurl() {
                return imageurl;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }

            public Integer getIsright() {
                return isright;
            }

            public void setIsright(Integer isright) {
                this.isright = isright;
            }
        }
    }
}
