/*
 * Mutable holder for a list of DtopusData entries and a separate list of strings named paramList;
 * the two lists are independent, and nothing here links their elements. Each DtopusData carries
 * int ids and counts (mediaid, dzcount, plcount, stuid, bj, myisdz) and strings for content, media
 * URL, creation time, head picture, name and bm.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetStuOpusListBean {



    /**
     * Both lists are null until their setters are called.
     */
    private List<DtopusData> dtopus;
    private List<String> paramList;

    public List<DtopusData> getDtopus() {
        return dtopus;
    }

    public void setDtopus(List<DtopusData> dtopus) {
        this.dtopus = dtopus;
    }

    public List<String> getParamList() {
        return paramList;
    }

    public void setParamList(List<String> paramList) {
        this.paramList = paramList;
    }

    public static class DtopusData {

        /**
         * Every int field defaults to 0 when unset, so an unset mediaid or stuid reads as 0.
         */
        private int mediaid;
        private String content;
        private String mediaurl;
        /**
         * dzcount and plcount are separate counts; updating one through its setter leaves the
         * other unchanged.
         */
        private int dzcount;
        /**
         * createtime is a string, so parsing and ordering by time are left to callers.
         */
        private String createtime;
        private int plcount;
        private String stuheadpic;
        private String stuname;
        private int stuid;
        private int bj;
        private String bm;
        public int getMediaid() {
            return mediaid;
        }

        public void setMediaid(int mediaid) {
            this.mediaid = mediaid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getDzcount() {
            return dzcount;
        }

        public void setDzcount(int dzcount) {
            this.dzcount = dzcount;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getPlcount() {
            return plcount;
        }

        public void setPlcount(int plcount) {
            this.plcount = plcount;
        }

        public String getStuheadpic() {
            return stuheadpic;
        }

        public void setStuheadpic(String stuheadpic) {
            this.stuheadpic = stuheadpic;
        }

        public String getStuname() {
            return stuname;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public int getStuid() {
            return stuid;
        }

        public void setStuid(int stuid) {
            this.stuid = stuid;
        }

        public int getBj() {
            return bj;
        }

        public void setBj(int bj) {
            this.bj = bj;
        }

        public String getBm() {
            return bm;
        }

        public void setBm(String bm) {
            this.bm = bm;
        }


        /**
         * Declared after the other accessors, which has no effect on behaviour; like the other
         * ints it is 0 until set, and setMyisdz does not change dzcount.
         */
        private int myisdz;
        public int getMyisdz() {
            return myisdz;
        }

        public void setMyisdz(int myisdz) {
            this.myisdz = myisdz;
        }
    }
}
