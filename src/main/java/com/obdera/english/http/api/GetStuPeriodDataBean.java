/*
 * Holds two integer counts, wenkecount and yukecount, together with a list of DtkaoqinDTO records.
 * Each record describes one student entry with ids, a name, a date and status strings. Every
 * member is a plain getter or setter with no validation, conversion or copying, so values come
 * back exactly as they were set.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetStuPeriodDataBean {

    /**
     * Both counts are primitive ints, so they read as 0, not null, until a setter runs.
     */
    private int wenkecount;
    private int yukecount;
    /**
     * Null until setDtkaoqin runs. The getter hands back this same list object, so changes made
     * through it show up here.
     */
    private List<DtkaoqinDTO> dtkaoqin;



    public int getWenkecount() {
        return wenkecount;
    }

    public int getYukecount() {
        return yukecount;
    }

    public List<DtkaoqinDTO> getDtkaoqin() {
        return dtkaoqin;
    }

    public void setWenkecount(int wenkecount) {
        this.wenkecount = wenkecount;
    }

    public void setYukecount(int yukecount) {
        this.yukecount = yukecount;
    }

    public void setDtkaoqin(List<DtkaoqinDTO> dtkaoqin) {
        this.dtkaoqin = dtkaoqin;
    }

    public static class DtkaoqinDTO {

        private int stuid;
        private String stuname;
        private int kcid;
        /**
         * Kept as a raw String; no date parsing or format check happens here.
         */
        private String kcdate;
        private String bmname;
        private String xl;
        private String cnum;
        private String kqstate;
        private String ksstate;
        /**
         * Typed Object so any value can be held; callers must check its runtime type before
         * casting.
         */
        private Object kqremark;


        public int getStuid() {
            return stuid;
        }

        public String getStuname() {
            return stuname;
        }

        public int getKcid() {
            return kcid;
        }

        public String getKcdate() {
            return kcdate;
        }

        public String getBmname() {
            return bmname;
        }


        public String getXl() {
            return xl;
        }

        public String getCnum() {
            return cnum;
        }

        public String getKqstate() {
            return kqstate;
        }

        public String getKsstate() {
            return ksstate;
        }

        public Object getKqremark() {
            return kqremark;
        }


        public void setStuid(int stuid) {
            this.stuid = stuid;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public void setKcid(int kcid) {
            this.kcid = kcid;
        }

        public void setKcdate(String kcdate) {
            this.kcdate = kcdate;
        }

        public void setBmname(String bmname) {
            this.bmname = bmname;
        }



        public void setXl(String xl) {
            this.xl = xl;
        }

        public void setCnum(String cnum) {
            this.cnum = cnum;
        }

        public void setKqstate(String kqstate) {
            this.kqstate = kqstate;
        }

        public void setKsstate(String ksstate) {
            this.ksstate = ksstate;
        }

        public void setKqremark(Object kqremark) {
            this.kqremark = kqremark;
        }
    }
}
