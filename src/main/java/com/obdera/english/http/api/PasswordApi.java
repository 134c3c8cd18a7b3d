/*
 * Holds phone, code and password, set in any order through chained setters that each return this.
 * e() returns "user/password", and nothing checks that all three were set.
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;

/**
 * 重置密码
 */
public final class PasswordApi implements c_2 {

    private String phone;
    private String code;
    private String password;

    public PasswordApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public PasswordApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String e() {
        return "user/password";
    }

}
