/*
 * Mutable holder for a list of DtlevelDTO entries, each with an int levelid, a level string, a
 * mainaudio string and a boolean isfinsh flag.
 */
package com.obdera.english.http.api;

import java.util.List;

public class GetIntTestLevelBean {



    /**
     * Null until set.
     */
    private List<DtlevelDTO> dtlevel;

    public List<DtlevelDTO> getDtlevel() {
        return dtlevel;
    }

    public void setDtlevel(List<DtlevelDTO> dtlevel) {
        this.dtlevel = dtlevel;
    }

    public static class DtlevelDTO {

        private int levelid;
        private String mainaudio;
        private String level;
        /**
         * Defaults to false when unset; its getter uses the get prefix, getIsfinsh, not an is
         * prefix.
         */
        private boolean isfinsh;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public int getLevelid() {
            return levelid;
        }

        public void setLevelid(int levelid) {
            this.levelid = levelid;
        }

        public String getMainaudio() {
            return mainaudio;
        }

        public void setMainaudio(String mainaudio) {
            this.mainaudio = mainaudio;
        }

        public boolean getIsfinsh() {
            return isfinsh;
        }

        public void setIsfinsh(boolean isfinsh) {
            this.isfinsh = isfinsh;
        }
    }
}
