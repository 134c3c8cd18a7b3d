/*
 * Holds phone and code through chained setters that return this. e() returns "code/checkout", and
 * nothing checks that either value is set.
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;

/**
 * 校验验证码
 */
public final class VerifyCodeApi implements c_2 {

    private String phone;
    private String code;

    public VerifyCodeApi setCode(String code) {
        this.code = code;
        return this;
    }

    public VerifyCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String e() {
        return "code/checkout";
    }

}
