/*
 * Mutable holder for a list of DtpinglunDTO entries. Each entry holds int fields (plid, r_mediaid,
 * stuid, dzcount, bj, myisdz) and string fields (plcontent, stuname, stuheadpic, createtime, bm).
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetOpusPingLunBean {


    /**
     * Null until setDtpinglun is called.
     */
    private List<DtpinglunDTO> dtpinglun;

    public List<DtpinglunDTO> getDtpinglun() {
        return dtpinglun;
    }

    public void setDtpinglun(List<DtpinglunDTO> dtpinglun) {
        this.dtpinglun = dtpinglun;
    }

    /**
     * Getters and setters map one to one onto fields with no validation, so any value, negatives
     * included, is stored as given.
     */
    public static class DtpinglunDTO {

        /**
         * Every int field here is a primitive, so a missing value reads 0 and cannot be told apart
         * from a stored 0.
         */
        private int plid;
        private int r_mediaid;
        private String plcontent;
        private String stuname;
        private int stuid;
        private String stuheadpic;
        /**
         * setDzcount and setMyisdz are independent, so changing one leaves the other as it was.
         */
        private int dzcount;
        /**
         * createtime is kept as a string, so any date handling is left to callers.
         */
        private String createtime;
        private int bj;
        private String bm;
        /**
         * An int, not a boolean, so readers decide how values other than 0 are treated.
         */
        private int myisdz;

        public int getPlid() {
            return plid;
        }

        public void setPlid(int plid) {
            this.plid = plid;
        }

        public int getR_mediaid() {
            return r_mediaid;
        }

        public void setR_mediaid(int r_mediaid) {
            this.r_mediaid = r_mediaid;
        }

        public String getPlcontent() {
            return plcontent;
        }

        public void setPlcontent(String plcontent) {
            this.plcontent = plcontent;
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

        public String getStuheadpic() {
            return stuheadpic;
        }

        public void setStuheadpic(String stuheadpic) {
            this.stuheadpic = stuheadpic;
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

        public int getMyisdz() {
            return myisdz;
        }

        public void setMyisdz(int myisdz) {
            this.myisdz = myisdz;
        }

    }
}
