/*
 * Holds one record of scalar values and five lists, and each list's elements are one of the nested
 * static classes. The classes carry data only, through getters and setters that each read or write
 * a single field. No method depends on another or on the order of calls, and nothing is checked or
 * copied. Unset Strings and lists read as null and unset ints read as 0.
 */
package com.obdera.english.http.api;

import java.util.List;

public class getStuMainPageDataBean {

    /**
     * These values are Strings even where they might hold numbers, so any numeric use needs a
     * parse that copes with null or non-digit text; newnoicemsgcount is the only int among the
     * scalars.
     */
    private String myRecentlyOpusCount;
    private String myjifen;
    private String myjinbi;
    private String myscore;
    private String mysort;
    /**
     * An int, so it reads 0 until set, and an absent value cannot be told apart from a real 0.
     */
    private int newnoicemsgcount;
    /**
     * A plain String with no date parsing here, so its format is whatever the setter is given.
     */
    private String nextcoursetime;
    private String stuname;
    /**
     * Each list is stored and returned by reference, so a getter hands out the very list the
     * setter received, or null if none was set; callers that iterate must check for null first.
     */
    private List<DtitemlxDTO> dtitemlx;
    private List<DtitemxilieDTO> dtitemxilie;
    private List<DtscoresortDTO> dtscoresort;
    private List<DttaskDTO> dttask;
    private List<Dttop5opusDTO> dttop5opus;

    public String getMyRecentlyOpusCount() {
        return myRecentlyOpusCount;
    }

    public void setMyRecentlyOpusCount(String myRecentlyOpusCount) {
        this.myRecentlyOpusCount = myRecentlyOpusCount;
    }

    public String getMyjifen() {
        return myjifen;
    }

    public void setMyjifen(String myjifen) {
        this.myjifen = myjifen;
    }

    public String getMyjinbi() {
        return myjinbi;
    }

    public void setMyjinbi(String myjinbi) {
        this.myjinbi = myjinbi;
    }

    public String getMyscore() {
        return myscore;
    }

    public void setMyscore(String myscore) {
        this.myscore = myscore;
    }

    public String getMysort() {
        return mysort;
    }

    public void setMysort(String mysort) {
        this.mysort = mysort;
    }

    public int getNewnoicemsgcount() {
        return newnoicemsgcount;
    }

    public void setNewnoicemsgcount(int newnoicemsgcount) {
        this.newnoicemsgcount = newnoicemsgcount;
    }

    public String getNextcoursetime() {
        return nextcoursetime;
    }

    public void setNextcoursetime(String nextcoursetime) {
        this.nextcoursetime = nextcoursetime;
    }

    public String getStuname() {
        return stuname;
    }

    public void setStuname(String stuname) {
        this.stuname = stuname;
    }

    public List<DtitemlxDTO> getDtitemlx() {
        return dtitemlx;
    }

    /**
     * Replaces the reference outright; an earlier list is no longer reachable from this record,
     * and nothing merges the old list with the new one.
     */
    public void setDtitemlx(List<DtitemlxDTO> dtitemlx) {
        this.dtitemlx = dtitemlx;
    }

    public List<DtitemxilieDTO> getDtitemxilie() {
        return dtitemxilie;
    }

    public void setDtitemxilie(List<DtitemxilieDTO> dtitemxilie) {
        this.dtitemxilie = dtitemxilie;
    }

    public List<DtscoresortDTO> getDtscoresort() {
        return dtscoresort;
    }

    public void setDtscoresort(List<DtscoresortDTO> dtscoresort) {
        this.dtscoresort = dtscoresort;
    }

    public List<DttaskDTO> getDttask() {
        return dttask;
    }

    public void setDttask(List<DttaskDTO> dttask) {
        this.dttask = dttask;
    }

    public List<Dttop5opusDTO> getDttop5opus() {
        return dttop5opus;
    }

    public void setDttop5opus(List<Dttop5opusDTO> dttop5opus) {
        this.dttop5opus = dttop5opus;
    }

    /**
     * Pairs an int id with a text label.
     */
    public static class DtitemlxDTO {

        private String itemlx;
        private int itemlxid;

        public String getItemlx() {
            return itemlx;
        }

        public void setItemlx(String itemlx) {
            this.itemlx = itemlx;
        }

        public int getItemlxid() {
            return itemlxid;
        }

        public void setItemlxid(int itemlxid) {
            this.itemlxid = itemlxid;
        }
    }

    /**
     * Holds one record with an int id, a count and three Strings.
     */
    public static class DtitemxilieDTO {

        /**
         * Stored on its own; it is not computed from any list in these classes, so it may not
         * match what another part of the data holds.
         */
        private int bookcount;
        private String jieshao;
        private String picurl;
        private String xilie;
        private int xilieid;

        public int getBookcount() {
            return bookcount;
        }

        public void setBookcount(int bookcount) {
            this.bookcount = bookcount;
        }

        public String getJieshao() {
            return jieshao;
        }

        public void setJieshao(String jieshao) {
            this.jieshao = jieshao;
        }

        public String getPicurl() {
            return picurl;
        }

        public void setPicurl(String picurl) {
            this.picurl = picurl;
        }

        public String getXilie() {
            return xilie;
        }

        public void setXilie(String xilie) {
            this.xilie = xilie;
        }

        public int getXilieid() {
            return xilieid;
        }

        public void setXilieid(int xilieid) {
            this.xilieid = xilieid;
        }


    }

    /**
     * Holds one entry with score and sort as Strings; nothing here orders the outer list, so
     * entries keep the order in which they were given.
     */
    public static class DtscoresortDTO {

        /**
         * Dttop5opusDTO also has bj and bm with the same types, but the two are separate classes
         * with no shared type between them.
         */
        private int bj;
        private String bm;
        private String headpic;
        /**
         * Kept as text, so ordering by it as a String would place "10" before "9"; a numeric
         * ordering needs a parse first.
         */
        private String score;
        private String sort;
        private String stu;
        private int stuid;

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

        public String getHeadpic() {
            return headpic;
        }

        public void setHeadpic(String headpic) {
            this.headpic = headpic;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getStu() {
            return stu;
        }

        public void setStu(String stu) {
            this.stu = stu;
        }

        public int getStuid() {
            return stuid;
        }

        public void setStuid(int stuid) {
            this.stuid = stuid;
        }
    }

    /**
     * Holds one entry with int ids and counters next to String fields.
     */
    public static class DttaskDTO {

        /**
         * donedays and zongdays are independent ints; nothing keeps donedays within zongdays, and
         * dividing them as ints truncates (3 / 5 gives 0) and throws when zongdays is 0.
         */
        private int donedays;
        /**
         * A String, while zyid and zytypeid are ints, so comparing kid with those ids needs a
         * conversion.
         */
        private String kid;
        private String remark;
        private int zongdays;
        private String zycontent;
        private int zyid;
        /**
         * An int rather than a boolean, so any value is accepted, not just 0 or 1.
         */
        private int zyisdone;
        private String zytype;
        private int zytypeid;

        public int getDonedays() {
            return donedays;
        }

        public void setDonedays(int donedays) {
            this.donedays = donedays;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getZongdays() {
            return zongdays;
        }

        public void setZongdays(int zongdays) {
            this.zongdays = zongdays;
        }

        public String getZycontent() {
            return zycontent;
        }

        public void setZycontent(String zycontent) {
            this.zycontent = zycontent;
        }

        public int getZyid() {
            return zyid;
        }

        public void setZyid(int zyid) {
            this.zyid = zyid;
        }

        public int getZyisdone() {
            return zyisdone;
        }

        public void setZyisdone(int zyisdone) {
            this.zyisdone = zyisdone;
        }

        public String getZytype() {
            return zytype;
        }

        public void setZytype(String zytype) {
            this.zytype = zytype;
        }

        public int getZytypeid() {
            return zytypeid;
        }

        public void setZytypeid(int zytypeid) {
            this.zytypeid = zytypeid;
        }
    }

    /**
     * Holds one entry with counters, media fields and identifying fields; nothing in this class or
     * in the outer list limits how many entries dttop5opus holds.
     */
    public static class Dttop5opusDTO {

        private int bj;
        private String bm;
        private String content;
        private String createtime;
        /**
         * dzcount and plcount are stored counts, not derived from any list here, and myisdz is an
         * int that accepts any value.
         */
        private int dzcount;
        private int mediaid;
        private String mediaurl;
        private int myisdz;
        private int plcount;
        /**
         * The accessors for this field are getRClockid and setRClockid.
         */
        private int r_clockid;
        private String stuheadpic;
        private int stuid;
        private String stuname;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getDzcount() {
            return dzcount;
        }

        public void setDzcount(int dzcount) {
            this.dzcount = dzcount;
        }

        public int getMediaid() {
            return mediaid;
        }

        public void setMediaid(int mediaid) {
            this.mediaid = mediaid;
        }

        public String getMediaurl() {
            return mediaurl;
        }

        public void setMediaurl(String mediaurl) {
            this.mediaurl = mediaurl;
        }

        public int getMyisdz() {
            return myisdz;
        }

        public void setMyisdz(int myisdz) {
            this.myisdz = myisdz;
        }

        public int getPlcount() {
            return plcount;
        }

        public void setPlcount(int plcount) {
            this.plcount = plcount;
        }

        public int getRClockid() {
            return r_clockid;
        }

        public void setRClockid(int r_clockid) {
            this.r_clockid = r_clockid;
        }

        public String getStuheadpic() {
            return stuheadpic;
        }

        public void setStuheadpic(String stuheadpic) {
            this.stuheadpic = stuheadpic;
        }

        public int getStuid() {
            return stuid;
        }

        public void setStuid(int stuid) {
            this.stuid = stuid;
        }

        public String getStuname() {
            return stuname;
        }

        public void setStuname(String stuname) {
            this.stuname = stuname;
        }
    }
}
