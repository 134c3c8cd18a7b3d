/*
 * Holds a list of DtkcDTO entries, each carrying a kid, kdate, pic and jianjie, an untyped
 * zongjie, and two counts. Accessors only store and return values.
 */
package com.obdera.english.http.api;

import java.util.List;

public class courseLogListBean {

    /**
     * Null until setDtkc runs; the getter returns that same list.
     */
    private List<DtkcDTO> dtkc;

    public List<DtkcDTO> getDtkc() {
        return dtkc;
    }

    public void setDtkc(List<DtkcDTO> dtkc) {
        this.dtkc = dtkc;
    }

    public static class DtkcDTO {

        private String kdate;
        private String pic;
        private int kid;
        private String jianjie;
        /**
         * Typed Object, so any value can sit here; callers must check its runtime type before
         * casting.
         */
        private Object zongjie;
        /**
         * zycount and tzcount are plain ints that read as 0 until set; nothing ties them to any
         * list size.
         */
        private int zycount;
        private int tzcount;

        public String getJianjie() {
            return jianjie;
        }

        public String getKdate() {
            return kdate;
        }

        public int getKid() {
            return kid;
        }

        public String getPic() {
            return pic;
        }

        public int getTzcount() {
            return tzcount;
        }

        public Object getZongjie() {
            return zongjie;
        }

        public int getZycount() {
            return zycount;
        }

        public void setJianjie(String jianjie) {
            this.jianjie = jianjie;
        }

        public void setKdate(String kdate) {
            this.kdate = kdate;
        }

        public void setKid(int kid) {
            this.kid = kid;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTzcount(int tzcount) {
            this.tzcount = tzcount;
        }

        public void setZongjie(Object zongjie) {
            this.zongjie = zongjie;
        }

        public void setZycount(int zycount) {
            this.zycount = zycount;
        }
    }
}
