/*
 * Mutable holder for a list of DtQuizData items. Each item carries an int id, audio, text and
 * image strings, and its own list of OptionsData. The nesting runs one way: the outer list holds
 * DtQuizData, and each DtQuizData holds OptionsData.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetBookQuizListBean {


    /**
     * Null until setDtQuiz is called, so callers iterating it need a null check.
     */
    private List<DtQuizData> dtQuiz;
    public List<DtQuizData> getDtQuiz() {
        return dtQuiz;
    }

    public void setDtQuiz(List<DtQuizData> dtQuiz) {
        this.dtQuiz = dtQuiz;
    }


    public static class DtQuizData {

        public int getQuizid() {
            return quizid;
        }

        public void setQuizid(int quizid) {
            this.quizid = quizid;
        }

        /**
         * Declared after its getter and setter, which has no effect on behaviour; as a primitive
         * int it reads 0 when never set.
         */
        private int quizid;
        private String audiourl;
        private String textcontent;
        private String imageurl;

        /**
         * Null until set, like the outer list.
         */
        private List<OptionsData> options;

        public String getAudiourl() {
            return audiourl;
        }

        public void setAudiourl(String audiourl) {
            this.audiourl = audiourl;
        }

        public String getTextcontent() {
            return textcontent;
        }

        public void setTextcontent(String textcontent) {
            this.textcontent = textcontent;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }

        public List<OptionsData> getOptions() {
            return options;
        }

        public void setOptions(List<OptionsData> options) {
            this.options = options;
        }

        /**
         * One option, with the same audio and image string fields as the quiz item plus optionitem
         * and testcontent strings.
         */
        public static class OptionsData {


            public int getIsright() {
                return isright;
            }

            public void setIsright(int isright) {
                this.isright = isright;
            }

            public int getR_quizid() {
                return r_quizid;
            }

            public void setR_quizid(int r_quizid) {
                this.r_quizid = r_quizid;
            }

            /**
             * Both are primitive ints defaulting to 0, so an unset isright reads the same as a
             * stored 0; GetIntTestQuizBean uses Integer for the same names, so there an unset
             * value is null.
             */
            private int isright;
            private int r_quizid;


            private String audiourl;
            private String optionitem;
            private String testcontent;
            private String imageurl;

            public String getAudiourl() {
                return audiourl;
            }

            public void setAudiourl(String audiourl) {
                this.audiourl = audiourl;
            }

            public String getOptionitem() {
                return optionitem;
            }

            public void setOptionitem(String optionitem) {
                this.optionitem = optionitem;
            }

            public String getTestcontent() {
                return testcontent;
            }

            public void setTestcontent(String testcontent) {
                this.testcontent = testcontent;
            }

            public String getImageurl() {
                return imageurl;
            }

            public void setImageurl(String imageurl) {
                this.imageurl = imageurl;
            }
        }
    }
}
