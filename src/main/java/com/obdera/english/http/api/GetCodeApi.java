/*
 * Implements c_2; setPhone stores the phone and returns this for chaining, while e() returns an
 * empty string.
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;

public final class GetCodeApi implements c_2 {
    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public String e() {
        return "";
    }
}
