package com.obdera.english.http.model;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obdera.english.R;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * Reads each reply into the callback's type with Gson (a value of the wrong JSON type is skipped and
 * reported through the type-mismatch hook). A reply with success=false becomes a failure
 * carrying the server's message; every failure is shown as a toast.
 */
public final class RequestHandler implements c.k.d.a_2.Handler {
    private final Application application;
    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(c.k.c.a.b_2.FACTORY).create();

    public RequestHandler(Application application) {
        this.application = application;
    }

    @Override
    public Object a(Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new IllegalStateException("HTTP " + response.code() + " " + response.message());
        }
        String text = response.body().string();
        JsonElement json = JsonParser.parseString(text);
        // HttpData<Void> has nothing to read in data, whatever the server put there.
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] == Void.class) {
            if (json.isJsonObject()) json.getAsJsonObject().remove("data");
            type = TypeToken.getParameterized(((ParameterizedType) type).getRawType(), Object.class).getType();
        }
        Object result = gson.fromJson(json, type);
        if (result instanceof HttpData && !((HttpData<?>) result).isSuccess()) {
            String message = ((HttpData<?>) result).getMessage();
            throw new Exception(message == null || message.isEmpty() ? "请求失败" : message);
        }
        return result;
    }

    @Override
    public Exception b(Exception e) {
        if (e instanceof IOException) {
            e = new IOException(application.getString(R.string.common_network_error), e);
        }
        c.k.g.k.t(e.getMessage());
        return e;
    }
}
