/*
 * Holds myjifen and myjinbi as Strings, null until set, so callers must parse them before any
 * arithmetic.
 */
package com.obdera.english.http.api;

public class RefreshMyScoreBean {

    private String myjifen;
    private String myjinbi;

    public String getMyjifen() {
        return myjifen;
    }

    public String getMyjinbi() {
        return myjinbi;
    }

    public void setMyjifen(String myjifen) {
        this.myjifen = myjifen;
    }

    public void setMyjinbi(String myjinbi) {
        this.myjinbi = myjinbi;
    }
}
