/*
 * Mutable holder for a list of DtggDTO entries, each with int ggid and islook fields and string
 * date, type name, picture URL and title.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetGGDataBean {



    /**
     * Null until set.
     */
    private List<DtggDTO> dtgg;

    public List<DtggDTO> getDtgg() {
        return dtgg;
    }

    public void setDtgg(List<DtggDTO> dtgg) {
        this.dtgg = dtgg;
    }

    public static class DtggDTO {
        /**
         * ggdate is a plain string, so date parsing and ordering are left to callers; sorting the
         * raw strings matches date order only if every value uses the same fixed-width format.
         */
        private String ggdate;
        private int ggid;
        private String lxname;
        /**
         * Primitive int, 0 when unset, so an unset value cannot be told apart from a stored 0.
         */
        private int islook;
        private String picurl;
        private String title;

        public String getGgdate() {
            return ggdate;
        }

        public void setGgdate(String ggdate) {
            this.ggdate = ggdate;
        }

        public int getGgid() {
            return ggid;
        }

        public void setGgid(int ggid) {
            this.ggid = ggid;
        }

        public String getLxname() {
            return lxname;
        }

        public void setLxname(String lxname) {
            this.lxname = lxname;
        }

        public int getIslook() {
            return islook;
        }

        public void setIslook(int islook) {
            this.islook = islook;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
