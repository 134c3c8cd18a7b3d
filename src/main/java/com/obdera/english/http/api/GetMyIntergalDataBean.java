/*
 * Mutable holder for two score strings, jifenscore and jinbiscore, and a list of DtfzchangedataDTO
 * change records.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetMyIntergalDataBean {


    private String jifenscore;
    private String jinbiscore;
    /**
     * Null until set.
     */
    private List<DtfzchangedataDTO> dtfzchangedata;

    public String getJifenscore() {
        return jifenscore;
    }

    public void setJifenscore(String jifenscore) {
        this.jifenscore = jifenscore;
    }

    public String getJinbiscore() {
        return jinbiscore;
    }

    public void setJinbiscore(String jinbiscore) {
        this.jinbiscore = jinbiscore;
    }

    public List<DtfzchangedataDTO> getDtfzchangedata() {
        return dtfzchangedata;
    }

    public void setDtfzchangedata(List<DtfzchangedataDTO> dtfzchangedata) {
        this.dtfzchangedata = dtfzchangedata;
    }

    /**
     * One change record: item type, date and score change as strings, plus an int px.
     */
    public static class DtfzchangedataDTO {

        private String r_itemtype;
        private String changerq;
        /**
         * changescore is a string, so any sign or formatting is kept exactly as stored; joining
         * strings "5" and "-3" with + gives "5-3", not 2, so parse before summing.
         */
        private String changescore;
        /**
         * Primitive int, 0 when unset.
         */
        private int px;

        public String getR_itemtype() {
            return r_itemtype;
        }

        public void setR_itemtype(String r_itemtype) {
            this.r_itemtype = r_itemtype;
        }

        public String getChangerq() {
            return changerq;
        }

        public void setChangerq(String changerq) {
            this.changerq = changerq;
        }

        public String getChangescore() {
            return changescore;
        }

        public void setChangescore(String changescore) {
            this.changescore = changescore;
        }

        public int getPx() {
            return px;
        }

        public void setPx(int px) {
            this.px = px;
        }
    }
}
