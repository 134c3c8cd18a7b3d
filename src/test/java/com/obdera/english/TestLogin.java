package com.obdera.english;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.blankj.utilcode.util.SPStaticUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Logs a seeded parent in on the replacement server and keeps what MineFragment keeps after UserLogin. */
public final class TestLogin {

    /** Parent 13800000001 / 123456; the first of the parent's students becomes the current one. */
    public static JsonObject login() throws Exception {
        String param = "{\"usermark\":\"-1\",\"func\":\"SchNet.UserLogin\",\"data\":\"13800000001|123456|\"}";
        Request request = new Request.Builder().url(System.getProperty("app.server") + "/GetData.ashx")
                .post(new FormBody.Builder().add("param", param).build()).build();
        String body = new OkHttpClient().newCall(request).execute().body().string();
        JsonObject data = new Gson().fromJson(body, JsonObject.class).getAsJsonObject("data");
        SPStaticUtils.put("LOGIN_JZID", data.get("jzid").getAsString());
        SPStaticUtils.put("LOCAL_SDUENT_LIST", data.toString());
        SPStaticUtils.put("LOCAL_STUDENT_DATA", data.getAsJsonArray("dtstu").get(0).toString());
        return data;
    }
}
