/*
 * Holds phone, code and password through chained setters that return this. e() returns
 * "user/register", and the nested Bean has no members.
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;

/**
 * 注册
 */
public final class RegisterApi implements c_2 {

    private String phone;
    private String code;
    private String password;

    public RegisterApi setCode(String code) {
        this.code = code;
        return this;
    }

    public RegisterApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegisterApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String e() {
        return "user/register";
    }

    /**
     * Static, so it can be created without a RegisterApi instance.
     */
    public final static class Bean {
    }
}
