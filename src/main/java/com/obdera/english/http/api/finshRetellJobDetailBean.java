/*
 * Holds a tree of plain records with no logic beyond field access: the outer record keeps String
 * values and five lists, and the elements of those lists are nested static classes, some of which
 * hold further lists or single nested records. Every accessor reads or writes exactly one field,
 * so there is no validation, no copying and no required order of calls. Object fields read as null
 * until set and int fields read as 0, so a missing value and a real 0 look the same.
 */
package com.obdera.english.http.api;

import java.util.List;

/**
 * Root of the tree; its five list fields use four element types, with DtmydakaDTO serving two of
 * them.
 */
public class finshRetellJobDetailBean {

    /**
     * Kept as free text; the class defines no set of allowed values, so whatever String or null is
     * supplied is stored unchanged.
     */
    private String correct;
    private List<DtmydakaDTO> dtmydaka;
    /**
     * Its element type is DtmydakaDTO, the same as dtmydaka and not the nested DtohterdakaDTO, so
     * elements read here carry stuheadpic and dtpigaiDTO but have no nested dtohterdaka link.
     */
    private List<DtmydakaDTO> dtohterdaka;
    private List<DtotherdateDTO> dtotherdate;
    /**
     * An element here may also be reachable from a DtmydakaDTO through its dtpigaiDTO field; these
     * are independent references, and nothing in these classes keeps them in step.
     */
    private List<DtpigaiDTO> dtpigai;
    private List<DttaskfileDTO> dttaskfile;
    /**
     * These four values are Strings, not ints, so any numeric use needs a parse that has to cope
     * with null or non-digit text.
     */
    private String lookcount;
    private String nosubmint;
    private String strnosavestu;
    private String submitcount;

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    /**
     * Returns the stored list itself, so a caller that adds to or removes from it changes this
     * record's contents directly.
     */
    public List<DtmydakaDTO> getDtmydaka() {
        return dtmydaka;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getDtmydaka, and passing null makes the getter return null.
     */
    public void setDtmydaka(List<DtmydakaDTO> dtmydaka) {
        this.dtmydaka = dtmydaka;
    }

    public List<DtmydakaDTO> getDtohterdaka() {
        return dtohterdaka;
    }

    public void setDtohterdaka(List<DtmydakaDTO> dtohterdaka) {
        this.dtohterdaka = dtohterdaka;
    }

    public List<DtotherdateDTO> getDtotherdate() {
        return dtotherdate;
    }

    public void setDtotherdate(List<DtotherdateDTO> dtotherdate) {
        this.dtotherdate = dtotherdate;
    }

    public List<DtpigaiDTO> getDtpigai() {
        return dtpigai;
    }

    public void setDtpigai(List<DtpigaiDTO> dtpigai) {
        this.dtpigai = dtpigai;
    }

    public List<DttaskfileDTO> getDttaskfile() {
        return dttaskfile;
    }

    public void setDttaskfile(List<DttaskfileDTO> dttaskfile) {
        this.dttaskfile = dttaskfile;
    }

    public String getLookcount() {
        return lookcount;
    }

    public void setLookcount(String lookcount) {
        this.lookcount = lookcount;
    }

    public String getNosubmint() {
        return nosubmint;
    }

    public void setNosubmint(String nosubmint) {
        this.nosubmint = nosubmint;
    }

    public String getStrnosavestu() {
        return strnosavestu;
    }

    public void setStrnosavestu(String strnosavestu) {
        this.strnosavestu = strnosavestu;
    }

    public String getSubmitcount() {
        return submitcount;
    }

    public void setSubmitcount(String submitcount) {
        this.submitcount = submitcount;
    }

    /**
     * Used both as the element type of the outer dtpigai list and as the single dtpigaiDTO record
     * inside DtmydakaDTO; it carries its own list of PigaifileDTO attachments.
     */
    public static class DtpigaiDTO {

        private String pfcontent;
        /**
         * An int, so it reads 0 until set.
         */
        private int pfid;
        private List<PigaifileDTO> pigaifile;
        /**
         * pingji and pingjicolor are set independently; nothing here derives one from the other or
         * keeps the two consistent.
         */
        private String pingji;
        private String pingjicolor;
        /**
         * The accessors for this field are getRDkid and setRDkid, which spell the name without the
         * underscore and with a capital R.
         */
        private int r_dkid;

        public String getPfcontent() {
            return pfcontent;
        }

        public void setPfcontent(String pfcontent) {
            this.pfcontent = pfcontent;
        }

        public int getPfid() {
            return pfid;
        }

        public void setPfid(int pfid) {
            this.pfid = pfid;
        }

        public List<PigaifileDTO> getPigaifile() {
            return pigaifile;
        }

        public void setPigaifile(List<PigaifileDTO> pigaifile) {
            this.pigaifile = pigaifile;
        }

        public String getPingji() {
            return pingji;
        }

        public void setPingji(String pingji) {
            this.pingji = pingji;
        }

        public String getPingjicolor() {
            return pingjicolor;
        }

        public void setPingjicolor(String pingjicolor) {
            this.pingjicolor = pingjicolor;
        }

        public int getRDkid() {
            return r_dkid;
        }

        public void setRDkid(int r_dkid) {
            this.r_dkid = r_dkid;
        }


        /**
         * Has the same six fields and types as DtmydakaDTO.DakafileDTO but is a separate class, so
         * an instance of one cannot be placed in a list of the other without copying it field by
         * field.
         */
        public static class PigaifileDTO {

            private int fileid;
            private String filepath;
            private int filetype;
            private int r_itemid;
            /**
             * A plain int; nothing here sorts by it, so list order stays exactly as it was given.
             */
            private int showindex;
            private String showname;

            public int getFileid() {
                return fileid;
            }

            public void setFileid(int fileid) {
                this.fileid = fileid;
            }

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public int getFiletype() {
                return filetype;
            }

            public void setFiletype(int filetype) {
                this.filetype = filetype;
            }

            public int getRItemid() {
                return r_itemid;
            }

            public void setRItemid(int r_itemid) {
                this.r_itemid = r_itemid;
            }

            public int getShowindex() {
                return showindex;
            }

            public void setShowindex(int showindex) {
                this.showindex = showindex;
            }

            public String getShowname() {
                return showname;
            }

            public void setShowname(String showname) {
                this.showname = showname;
            }
        }
    }

    /**
     * Wraps a single String with no date parsing, so its format is whatever the setter receives.
     */
    public static class DtotherdateDTO {

        private String dkdate;

        public String getDkdate() {
            return dkdate;
        }

        public void setDkdate(String dkdate) {
            this.dkdate = dkdate;
        }

    }

    /**
     * Has the same fields as the attachment classes except r_itemid.
     */
    public static class DttaskfileDTO {

        private int fileid;
        private String filepath;
        private int filetype;
        private int showindex;
        private String showname;

        public int getFileid() {
            return fileid;
        }

        public void setFileid(int fileid) {
            this.fileid = fileid;
        }

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public int getFiletype() {
            return filetype;
        }

        public void setFiletype(int filetype) {
            this.filetype = filetype;
        }

        public int getShowindex() {
            return showindex;
        }

        public void setShowindex(int showindex) {
            this.showindex = showindex;
        }

        public String getShowname() {
            return showname;
        }

        public void setShowname(String showname) {
            this.showname = showname;
        }
    }

    /**
     * Holds a list of its own DakafileDTO attachments plus a link to a further instance of the
     * same class.
     */
    public static class DtohterdakaDTO {

        private List<DakafileDTO> dakafile;
        private String dkcontent;
        private String dkdate;
        private int dkid;
        /**
         * Refers to another DtohterdakaDTO, so instances can form a chain; a null here ends it,
         * and code that walks the chain stops only when it reaches that null.
         */
        private DtohterdakaDTO dtohterdaka;
        private int islatedk;
        /**
         * The accessors for this field are getRSutid and setRSutid.
         */
        private int r_sutid;
        private String stu;

        public List<DakafileDTO> getDakafile() {
            return dakafile;
        }

        public void setDakafile(List<DakafileDTO> dakafile) {
            this.dakafile = dakafile;
        }

        public String getDkcontent() {
            return dkcontent;
        }

        public void setDkcontent(String dkcontent) {
            this.dkcontent = dkcontent;
        }

        public String getDkdate() {
            return dkdate;
        }

        public void setDkdate(String dkdate) {
            this.dkdate = dkdate;
        }

        public int getDkid() {
            return dkid;
        }

        public void setDkid(int dkid) {
            this.dkid = dkid;
        }

        public DtohterdakaDTO getDtohterdaka() {
            return dtohterdaka;
        }

        public void setDtohterdaka(DtohterdakaDTO dtohterdaka) {
            this.dtohterdaka = dtohterdaka;
        }

        public int getIslatedk() {
            return islatedk;
        }

        public void setIslatedk(int islatedk) {
            this.islatedk = islatedk;
        }

        public int getRSutid() {
            return r_sutid;
        }

        public void setRSutid(int r_sutid) {
            this.r_sutid = r_sutid;
        }

        public String getStu() {
            return stu;
        }

        public void setStu(String stu) {
            this.stu = stu;
        }

        /**
         * Differs from the other attachment classes in one respect: showname is declared as
         * Object.
         */
        public static class DakafileDTO {

            private int fileid;
            private String filepath;
            private int filetype;
            private int r_itemid;
            private int showindex;
            /**
             * Declared as Object rather than String, so readers must check its type or call
             * toString, and calling toString when it is null throws NullPointerException.
             */
            private Object showname;

            public int getFileid() {
                return fileid;
            }

            public void setFileid(int fileid) {
                this.fileid = fileid;
            }

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public int getFiletype() {
                return filetype;
            }

            public void setFiletype(int filetype) {
                this.filetype = filetype;
            }

            public int getRItemid() {
                return r_itemid;
            }

            public void setRItemid(int r_itemid) {
                this.r_itemid = r_itemid;
            }

            public int getShowindex() {
                return showindex;
            }

            public void setShowindex(int showindex) {
                this.showindex = showindex;
            }

            public Object getShowname() {
                return showname;
            }

            public void setShowname(Object showname) {
                this.showname = showname;
            }
        }
    }

    /**
     * Holds one record with text and int fields, an optional single DtpigaiDTO, and a list of its
     * own DakafileDTO attachments.
     */
    public static class DtmydakaDTO {

        private String dkcontent;
        private String dkdate;
        private int dkid;
        /**
         * Holds a single DtpigaiDTO rather than a list; it is null when none is set.
         */
        private DtpigaiDTO dtpigaiDTO;
        /**
         * A plain int with no range check, so any value, including 0 when unset, is kept as given.
         */
        private int islatedk;
        private int r_sutid;
        private String stu;
        private String stuheadpic;
        /**
         * Inside this class, DakafileDTO resolves to DtmydakaDTO.DakafileDTO, with a String
         * showname, not to the same-named class nested in DtohterdakaDTO; the two are distinct
         * types.
         */
        private List<DakafileDTO> dakafile;

        public String getDkcontent() {
            return dkcontent;
        }

        public void setDkcontent(String dkcontent) {
            this.dkcontent = dkcontent;
        }

        public String getDkdate() {
            return dkdate;
        }

        public void setDkdate(String dkdate) {
            this.dkdate = dkdate;
        }

        public int getDkid() {
            return dkid;
        }

        public void setDkid(int dkid) {
            this.dkid = dkid;
        }

        public int getIslatedk() {
            return islatedk;
        }

        public void setIslatedk(int islatedk) {
            this.islatedk = islatedk;
        }

        public int getRSutid() {
            return r_sutid;
        }

        public void setRSutid(int r_sutid) {
            this.r_sutid = r_sutid;
        }

        public String getStu() {
            return stu;
        }

        public void setStu(String stu) {
            this.stu = stu;
        }

        public DtpigaiDTO getDtpigaiDTO() {
            return dtpigaiDTO;
        }

        public void setDtpigaiDTO(DtpigaiDTO dtpigaiDTO) {
            this.dtpigaiDTO = dtpigaiDTO;
        }

        public String getStuheadpic() {
            return stuheadpic;
        }

        public void setStuheadpic(String stuheadpic) {
            this.stuheadpic = stuheadpic;
        }




        public List<DakafileDTO> getDakafile() {
            return dakafile;
        }

        public void setDakafile(List<DakafileDTO> dakafile) {
            this.dakafile = dakafile;
        }

        /**
         * Same shape as PigaifileDTO, with showname held as a String.
         */
        public static class DakafileDTO {

            private int fileid;
            private String filepath;
            private int filetype;
            private int r_itemid;
            private int showindex;
            private String showname;

            public int getFileid() {
                return fileid;
            }

            public void setFileid(int fileid) {
                this.fileid = fileid;
            }

            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public int getFiletype() {
                return filetype;
            }

            public void setFiletype(int filetype) {
                this.filetype = filetype;
            }

            public int getRItemid() {
                return r_itemid;
            }

            public void setRItemid(int r_itemid) {
                this.r_itemid = r_itemid;
            }

            public int getShowindex() {
                return showindex;
            }

            public void setShowindex(int showindex) {
                this.showindex = showindex;
            }

            public String getShowname() {
                return showname;
            }

            public void setShowname(String showname) {
                this.showname = showname;
            }
        }
    }
}
