/*
 * Holds a jzid string plus a list of DtstuDTO student records, each mixing name, grouping, date
 * and id fields. All members are plain getters and setters that store and return values unchanged.
 */
package com.obdera.english.http.api;

import java.util.List;

public class LoginBean {

    private String jzid;
    /**
     * Null until setDtstu runs; the getter returns the stored list itself, not a copy.
     */
    private List<DtstuDTO> dtstu;

    public String getJzid() {
        return jzid;
    }

    public List<DtstuDTO> getDtstu() {
        return dtstu;
    }

    public void setJzid(String jzid) {
        this.jzid = jzid;
    }

    public void setDtstu(List<DtstuDTO> dtstu) {
        this.dtstu = dtstu;
    }

    /**
     * One record per list entry. Its fields are independent and may be left unset.
     */
    public static class DtstuDTO {

        private int stuid;
        private String stuname;
        /**
         * bm and bmid, like bj and bjid, are separate fields set independently; nothing here keeps
         * a name and its id in step.
         */
        private String bm;
        private String bj;
        /**
         * birthday, age and tobirthdayday are all Strings, so any date math or numeric comparison
         * needs parsing by the caller first.
         */
        private String birthday;
        private String age;
        private String tobirthdayday;
        /**
         * The int ids stuid, bjid, dqid and bmid read as 0 until set.
         */
        private int bjid;
        private String sksj;
        /**
         * sksj and xcsksj are stored as raw Strings with no format check.
         */
        private String xcsksj;
        private String stuheadpic;
        private int dqid;
        private int bmid;

        public int getStuid() {
            return stuid;
        }

        public String getStuname() {
            return stuname;
        }

        public String getBm() {
            return bm;
        }

        public String getBj() {
            return bj;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getAge() {
            return age;
        }

        public String getTobirthdayday() {
            return tobirthdayday;
        }

        public int getBjid() {
            return bjid;
        }

        public String getSksj() {
            return sksj;
        }

        public String getXcsksj() {
            return xcsksj;
        }


        public String getStuheadpic() {
            return stuheadpic;
        }

        public int getDqid() {
            return dqid;
        }

        public int getBmid() {
            return bmid;
        }

        public void setStuid(int stuid) {
            this.stuid = stuid;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }

        public void setBm(String bm) {
            this.bm = bm;
        }

        public void setBj(String bj) {
            this.bj = bj;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setTobirthdayday(String tobirthdayday) {
            this.tobirthdayday = tobirthdayday;
        }

        public void setBjid(int bjid) {
            this.bjid = bjid;
        }

        public void setSksj(String sksj) {
            this.sksj = sksj;
        }

        public void setXcsksj(String xcsksj) {
            this.xcsksj = xcsksj;
        }

        public void setStuheadpic(String stuheadpic) {
            this.stuheadpic = stuheadpic;
        }

        public void setDqid(int dqid) {
            this.dqid = dqid;
        }

        public void setBmid(int bmid) {
            this.bmid = bmid;
        }
    }
}
