/*
 * Mutable holder for a list of DtspDTO entries, each with int spid, dh_r_fzlxid and dh_score, a
 * jieshao string, and a nested list of ImglistDTO image URLs.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetShopGoodsListBean {



    /**
     * Null until set.
     */
    private List<DtspDTO> dtsp;

    public List<DtspDTO> getDtsp() {
        return dtsp;
    }

    public void setDtsp(List<DtspDTO> dtsp) {
        this.dtsp = dtsp;
    }

    public static class DtspDTO {

        /**
         * spid defaults to 0 when unset.
         */
        private int spid;
        private String jieshao;
        private int dh_r_fzlxid;
        /**
         * dh_score is a primitive int, so an unset value reads 0.
         */
        private int dh_score;
        /**
         * Null until set; each element wraps one imgurl string, so reading a URL takes
         * getImglist().get(i).getImgurl().
         */
        private List<ImglistDTO> imglist;

        public int getSpid() {
            return spid;
        }

        public void setSpid(int spid) {
            this.spid = spid;
        }

        public String getJieshao() {
            return jieshao;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }

        public int getDh_r_fzlxid() {
            return dh_r_fzlxid;
        }

        public void setDh_r_fzlxid(int dh_r_fzlxid) {
            this.dh_r_fzlxid = dh_r_fzlxid;
        }

        public int getDh_score() {
            return dh_score;
        }

        public void setDh_score(int dh_score) {
            this.dh_score = dh_score;
        }

        public List<ImglistDTO> getImglist() {
            return imglist;
        }

        public void setImglist(List<ImglistDTO> imglist) {
            this.imglist = imglist;
        }

        /**
         * Single-field wrapper around one image URL string.
         */
        public static class ImglistDTO {

            private String imgurl;

            public String getImgurl() {
                return imgurl;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }
        }
    }
}
