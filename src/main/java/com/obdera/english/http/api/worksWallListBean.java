/*
 * Wraps one list of Strings, stored and returned by reference without copying.
 */
package com.obdera.english.http.api;

import java.util.List;

public class worksWallListBean {
    private List<String> kids;

    public List<String> getKids() {
        return kids;
    }

    public void setKids(List<String> kids) {
        this.kids = kids;
    }
}
