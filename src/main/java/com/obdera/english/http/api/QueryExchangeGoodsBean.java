/*
 * Holds a list of DtdhspDTO records, each with an id, image and time strings, a score, a type id,
 * a receive flag and a text. Accessors store and return values unchanged, and several of them
 * rename the underscored fields.
 */
package com.obdera.english.http.api;

import java.util.List;

public class QueryExchangeGoodsBean {

    private List<DtdhspDTO> dtdhsp;

    public List<DtdhspDTO> getDtdhsp() {
        return dtdhsp;
    }

    public void setDtdhsp(List<DtdhspDTO> dtdhsp) {
        this.dtdhsp = dtdhsp;
    }

    public static class DtdhspDTO {

        private int exchangeid;
        private String imgurl;
        private String dhtime;
        /**
         * Boxed Double, so it can be null; unboxing a null into a double in a caller throws
         * NullPointerException.
         */
        private Double dh_score;
        private int dh_r_fzlxid;
        /**
         * An int rather than a boolean. This class gives no meaning to its values, and it reads as
         * 0 until set.
         */
        private int isreceive;
        private String jieshao;

        /**
         * Accessor names drop the underscores: getDhRFzlxid maps to dh_r_fzlxid and getDhScore to
         * dh_score.
         */
        public int getDhRFzlxid() {
            return dh_r_fzlxid;
        }

        public Double getDhScore() {
            return dh_score;
        }

        public String getDhtime() {
            return dhtime;
        }

        public int getExchangeid() {
            return exchangeid;
        }

        public String getImgurl() {
            return imgurl;
        }

        public int getIsreceive() {
            return isreceive;
        }

        public String getJieshao() {
            return jieshao;
        }

        public void setDhRFzlxid(int dh_r_fzlxid) {
            this.dh_r_fzlxid = dh_r_fzlxid;
        }

        public void setDhScore(Double dh_score) {
            this.dh_score = dh_score;
        }

        public void setDhtime(String dhtime) {
            this.dhtime = dhtime;
        }

        public void setExchangeid(int exchangeid) {
            this.exchangeid = exchangeid;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public void setIsreceive(int isreceive) {
            this.isreceive = isreceive;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }
    }
}
