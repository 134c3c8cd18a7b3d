package com.obdera.english.http.model;

/**
 * The server's reply envelope: {"success": true|false, "msg": "...", "data": ...}.
 */
public class HttpData<T> {
    private boolean success;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
