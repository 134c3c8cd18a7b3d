/*
 * Holds three int values, each read and written by its own getter and setter with no checks, so
 * negative values are kept as given and unset fields read 0.
 */
package com.obdera.english.http.api;

public class localPlayVideoBean {
    private int audeoId;
    private int progress;
    private int position;

    public int getAudeoId() {
        return audeoId;
    }

    public void setAudeoId(int audeoId) {
        this.audeoId = audeoId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
