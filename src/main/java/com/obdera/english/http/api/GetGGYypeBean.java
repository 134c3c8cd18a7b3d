/*
 * Mutable holder for a list of DtgglxData entries, each an int lxid with a name string and a
 * picture string.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetGGYypeBean {



    /**
     * Null until setDtgglx is called.
     */
    private List<DtgglxData> dtgglx;

    public List<DtgglxData> getDtgglx() {
        return dtgglx;
    }

    public void setDtgglx(List<DtgglxData> dtgglx) {
        this.dtgglx = dtgglx;
    }

    public static class DtgglxData {

        /**
         * A primitive int that reads 0 when unset; lxname shares its name, not necessarily its
         * data, with the lxname field in GetGGDataBean.DtggDTO.
         */
        private int lxid;
        private String lxname;
        private String lxpic;

        public int getLxid() {
            return lxid;
        }

        public void setLxid(int lxid) {
            this.lxid = lxid;
        }

        public String getLxname() {
            return lxname;
        }

        public void setLxname(String lxname) {
            this.lxname = lxname;
        }

        public String getLxpic() {
            return lxpic;
        }

        public void setLxpic(String lxpic) {
            this.lxpic = lxpic;
        }
    }
}
