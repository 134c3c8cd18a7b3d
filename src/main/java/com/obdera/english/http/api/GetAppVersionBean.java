/*
 * Mutable holder of two strings: a version kept in the field azt behind getVersion and setVersion,
 * and a package URL.
 */
package com.obdera.english.http.api;

public class GetAppVersionBean {


    private String azt;
    private String apppackageurl;

    public String getVersion() {
        return azt;
    }

    public void setVersion(String azt) {
        this.azt = azt;
    }

    public String getApppackageurl() {
        return apppackageurl;
    }

    public void setApppackageurl(String apppackageurl) {
        this.apppackageurl = apppackageurl;
    }
}
