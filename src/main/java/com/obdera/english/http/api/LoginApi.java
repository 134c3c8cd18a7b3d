/*
 * Prepares a request whose e() path is "/GetData.ashx". requestData wraps a function name and an
 * argument list in a Param, serializes it to JSON with GsonUtils and keeps the string in param,
 * replacing any earlier value. The user mark is the LOGIN_JZID string stored through
 * SPStaticUtils, or "-1" when that string is empty.
 */
package com.obdera.english.http.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;
import c.k.d.i.c_2;

import java.util.List;

public final class LoginApi implements c_2 {
    private String param;

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(SPStaticUtils.getString("LOGIN_JZID"));
    }

    @Override
    public String e() {
        return "/GetData.ashx";
    }

    public LoginApi requestData(String funcName, List<String> paramsList) {
        String userMark = isLoggedIn() ? SPStaticUtils.getString("LOGIN_JZID") : "-1";
        String params = GsonUtils.toJson(new Param()
                .setUsermark(userMark)
                .setFunc(funcName)
                .setDataList(paramsList));
        param = params;
        return this;
    }

    public final static class Bean {


    }

    public static class Param {

        private String usermark;//登录态JZID;
        private String func;
        private String data;

        public Param setUsermark(String usermark) {
            // An empty mark also becomes "-1". The argument must be non-null, since isEmpty is
            // called on it.
            this.usermark = usermark.isEmpty() ? "-1" : usermark;
            return this;
        }

        public Param setFunc(String funcName) {
            this.func = funcName;
            return this;
        }

        public Param setDataList(List<String> paramsList) {
            // Puts "|" only between items: ["a","b"] gives "a|b", a single item stays as is, and
            // an empty list gives "". The list must be non-null.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < paramsList.size(); i++) {
                if (i > 0) {
                    builder.append("|");
                }
                builder.append(paramsList.get(i));
            }
            this.data = builder.toString();
            return this;
        }

    }

}
