/*
 * Describes an upload: e() returns "/UpLoadFile.ashx", c() returns a fixed absolute address, d()
 * returns a_2.FORM and f() builds an OkHttpClient with long timeouts. The four chained setters
 * fill param, ossCatalog, picMaxSize and files, and each returns this.
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;
import c.k.d.i.f_2;
import c.k.d.i.i_2;
import c.k.d.i.n;
import c.k.d.m.a_2;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class ResApi implements c_2, i_2, f_2, n {
    private String param;
    private String ossCatalog;
    /**
     * Kept as a String; no size parsing or limit check happens here.
     */
    private String picMaxSize;
    private File files;

    @Override
    public String e() { // 重写接口地址
        return "/UpLoadFile.ashx";
    }


    @Override
    public String c() { // 重写基础地址
        return "http://upload-server.example";
    }

    @Override
    public a_2 d() {
        return a_2.FORM;
    }

    @Override
    public OkHttpClient f() {
        // newBuilder starts from the client returned by c.k.d.a_2.f().c() and overrides only the
        // three timeouts. 999999 ms is just under 1000 seconds, about 16 minutes 40 seconds. A new
        // client is built on every call.
        return c.k.d.a_2.f().c().newBuilder()
                .readTimeout(999999, TimeUnit.MILLISECONDS)
                .writeTimeout(999999, TimeUnit.MILLISECONDS)
                .connectTimeout(999999, TimeUnit.MILLISECONDS).build();

    }


    public final static class Bean {

    }

    public ResApi setParam(String param) {
        this.param = param;
        return this;
    }

    public ResApi setOssCatalog(String ossCatalog) {
        this.ossCatalog = ossCatalog;
        return this;
    }
    public ResApi setPicMaxSize(String picMaxSize){
        this.picMaxSize =picMaxSize;
        return this;
    }

    public ResApi setFiles(File files) {
        this.files = files;
        return this;
    }
}
