/*
 * Holds a filename and a fileurl string, both null until set, with plain accessors and no format
 * or presence checks.
 */
package com.obdera.english.http.api;

public class ResBean {

    private String filename;
    private String fileurl;

    public String getFilename() {
        return filename;
    }

    public String getFileurl() {
        return fileurl;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }
}
