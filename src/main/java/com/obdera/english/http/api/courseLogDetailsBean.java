/*
 * Holds one record's kdate, pic, content, tz_content and tz_titlle strings, plus two lists: dttask
 * of DttaskDTO and dtkcmedia of DtkcmediaDTO. Each nested type is a flat holder. Accessors store
 * and return values unchanged, and the underscored fields are exposed under camel-case names.
 */
package com.obdera.english.http.api;

import java.util.List;

public class courseLogDetailsBean {

    private String kdate;
    private String pic;
    private String content;
    /**
     * tz_content and tz_titlle are reached through getTzContent and getTzTitlle. The getter keeps
     * the double-l spelling, so renaming the field alone would not change the accessor.
     */
    private String tz_content;
    private String tz_titlle;
    /**
     * Both lists are null until their setters run, and the getters return the stored list objects,
     * not copies.
     */
    private List<DttaskDTO> dttask;
    private List<DtkcmediaDTO> dtkcmedia;

    public String getContent() {
        return content;
    }

    public List<DtkcmediaDTO> getDtkcmedia() {
        return dtkcmedia;
    }

    public List<DttaskDTO> getDttask() {
        return dttask;
    }

    public String getKdate() {
        return kdate;
    }

    public String getPic() {
        return pic;
    }

    public String getTzContent() {
        return tz_content;
    }

    public String getTzTitlle() {
        return tz_titlle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDtkcmedia(List<DtkcmediaDTO> dtkcmedia) {
        this.dtkcmedia = dtkcmedia;
    }

    public void setDttask(List<DttaskDTO> dttask) {
        this.dttask = dttask;
    }

    public void setKdate(String kdate) {
        this.kdate = kdate;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setTzContent(String tz_content) {
        this.tz_content = tz_content;
    }

    public void setTzTitlle(String tz_titlle) {
        this.tz_titlle = tz_titlle;
    }

    /**
     * Task entry; zyid, zytypeid, zyisdone, donedays, zongdays and r_kid are ints that read as 0
     * until set.
     */
    public static class DttaskDTO {

        private int zyid;
        private String zycontent;
        /**
         * zytypeid and zytype are stored side by side and set separately; nothing here keeps the
         * id and the text in step.
         */
        private int zytypeid;
        private String zytype;
        private String remark;
        private int zyisdone;
        /**
         * donedays and zongdays are independent ints. Nothing checks that donedays stays within
         * zongdays, so a pair such as 5 and 3 is stored as given.
         */
        private int donedays;
        private int zongdays;
        /**
         * Read and written through getRKid and setRKid, which drop the underscore.
         */
        private int r_kid;

        public int getDonedays() {
            return donedays;
        }


        public String getRemark() {
            return remark;
        }

        public int getZongdays() {
            return zongdays;
        }

        public String getZycontent() {
            return zycontent;
        }

        public int getZyid() {
            return zyid;
        }

        public int getZyisdone() {
            return zyisdone;
        }

        public String getZytype() {
            return zytype;
        }

        public int getZytypeid() {
            return zytypeid;
        }

        public void setDonedays(int donedays) {
            this.donedays = donedays;
        }


        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setZongdays(int zongdays) {
            this.zongdays = zongdays;
        }

        public void setZycontent(String zycontent) {
            this.zycontent = zycontent;
        }

        public void setZyid(int zyid) {
            this.zyid = zyid;
        }

        public void setZyisdone(int zyisdone) {
            this.zyisdone = zyisdone;
        }

        public void setZytype(String zytype) {
            this.zytype = zytype;
        }

        public void setZytypeid(int zytypeid) {
            this.zytypeid = zytypeid;
        }

        public int getRKid() {
            return r_kid;
        }

        public void setRKid(int r_kid) {
            this.r_kid = r_kid;
        }
    }

    /**
     * Media entry with an int mid and mindex and two strings. mindex is stored as given, and
     * nothing in this class sorts dtkcmedia by it.
     */
    public static class DtkcmediaDTO {

        private int mid;
        private String mname;
        private String mremark;
        private int mindex;

        public int getMid() {
            return mid;
        }

        public int getMindex() {
            return mindex;
        }

        public String getMname() {
            return mname;
        }

        public String getMremark() {
            return mremark;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setMindex(int mindex) {
            this.mindex = mindex;
        }

        public void setMname(String mname) {
            this.mname = mname;
        }

        public void setMremark(String mremark) {
            this.mremark = mremark;
        }
    }
}
