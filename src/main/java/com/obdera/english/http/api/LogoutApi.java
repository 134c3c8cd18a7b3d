/*
 * Carries no fields, and e() returns the relative path "user/logout", so nothing must be set
 * before use.
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;

/**
 * 退出登录
 */
public final class LogoutApi implements c_2 {

    @Override
    public String e() {
        return "user/logout";
    }
}
