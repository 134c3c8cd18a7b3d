/*
 * Holds preCode, code and phone through chained setters that return this, keeping preCode and code
 * as two separate values. e() returns "user/phone".
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;

/**
 * 修改绑定手机号
 */
public final class PhoneApi implements c_2 {

    private String preCode;
    private String code;
    private String phone;

    public PhoneApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PhoneApi setPreCode(String preCode) {
        this.preCode = preCode;
        return this;
    }

    public PhoneApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String e() {
        return "user/phone";
    }

}
