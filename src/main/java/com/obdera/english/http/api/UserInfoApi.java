/*
 * Has no request fields; e() returns "user/info", and its empty Bean is a non-static inner class.
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;

/**
 * 获取账户信息
 */
public final class UserInfoApi implements c_2 {

    @Override
    public String e() {
        return "user/info";
    }

    public final class Bean {
    }
}
