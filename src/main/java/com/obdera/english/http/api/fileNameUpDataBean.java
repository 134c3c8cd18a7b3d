/*
 * Holds a single filename string, null until set, with a plain getter and setter and no checks.
 */
package com.obdera.english.http.api;

public class fileNameUpDataBean {

    private String filename;

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

}
