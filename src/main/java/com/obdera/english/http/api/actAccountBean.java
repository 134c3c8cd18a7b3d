/*
 * Holds a list of StuinfoDTO records, each with four String fields, through plain accessors that
 * store and return values unchanged.
 */
package com.obdera.english.http.api;

import java.util.List;

public class actAccountBean {

    /**
     * Null until setStuinfo runs; the getter returns the stored list itself.
     */
    private List<StuinfoDTO> stuinfo;

    public List<StuinfoDTO> getStuinfo() {
        return stuinfo;
    }

    public void setStuinfo(List<StuinfoDTO> stuinfo) {
        this.stuinfo = stuinfo;
    }

    public static class StuinfoDTO {

        private String banji;
        private String bm;
        /**
         * stuid is a String here, unlike the int stuid in LoginBean.DtstuDTO and
         * GetStuPeriodDataBean.DtkaoqinDTO, so matching records across them needs a conversion.
         */
        private String stuid;
        private String stuname;

        public String getBanji() {
            return banji;
        }

        public String getBm() {
            return bm;
        }

        public String getStuid() {
            return stuid;
        }

        public String getStuname() {
            return stuname;
        }

        public void setBanji(String banji) {
            this.banji = banji;
        }

        public void setBm(String bm) {
            this.bm = bm;
        }

        public void setStuid(String stuid) {
            this.stuid = stuid;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }
    }
}
