// Stand-in for the sharing library's web link: url, title and description (the system share sheet sends text only).
package com.umeng.socialize.media;

public class UMWeb {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The thumbnail is not sent: the share sheet takes text. */
    public void setThumb(UMImage thumb) {
    }
}
