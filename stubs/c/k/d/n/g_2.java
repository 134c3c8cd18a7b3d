// Stand-in for the HTTP client's request (HttpRequest): posts the api's fields to its path off the main thread,
// calls back on the main thread and is cancelled when its lifecycle owner is destroyed.
package c.k.d.n;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.LinkedHashMap;
import java.util.Map;

import c.k.d.a_2;
import c.k.d.i.c_2;
import c.k.d.i.i_2;
import c.k.d.i.n;
import c.k.d.m.e_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class g_2 {
    private final LifecycleOwner owner;
    private c_2 api;

    public g_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** Sets the api: its path, and its non-static non-null fields as the parameters. */
    public g_2 a(c_2 api) {
        this.api = api;
        return this;
    }

    /** Sends the request; the reply is parsed into the callback's type argument. */
    @SuppressWarnings("unchecked")
    public void s(c.k.d.l.a_2<?> callback) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        a_2 config = a_2.f();
        Type superType = callback.getClass().getGenericSuperclass();
        Type type = superType instanceof ParameterizedType ? ((ParameterizedType) superType).getActualTypeArguments()[0] : Object.class;
        OkHttpClient client = api instanceof n ? ((n) api).f() : config.c();
        Exchange exchange = new Exchange(config, (c.k.d.l.a_2<Object>) callback, type, client.newCall(build(config)));
        owner.getLifecycle().addObserver(exchange);
        callback.onStart(exchange.call);
        exchange.call.enqueue(exchange);
    }

    private Request build(a_2 config) {
        a_2.Headers headers = new a_2.Headers();
        if (config.getInterceptor() != null) config.getInterceptor().a(owner, api, headers);
        Map<String, Object> params = new LinkedHashMap<>();
        boolean multipart = false;
        try {
            // Every non-static field is sent under its own name. This stub reads no field
            // annotations, unlike EasyHttp, where @HttpIgnore leaves a field out, @HttpRename
            // changes its key and @HttpHeader sends it as a header.
            for (Class<?> c = api.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                    field.setAccessible(true);
                    Object value = field.get(api);
                    if (value == null) continue;
                    params.put(field.getName(), value);
                    multipart |= value instanceof File;
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        RequestBody body;
        if (multipart) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> p : params.entrySet()) {
                if (p.getValue() instanceof File) {
                    File file = (File) p.getValue();
                    builder.addFormDataPart(p.getKey(), file.getName(), fileBody(file));
                } else {
                    builder.addFormDataPart(p.getKey(), String.valueOf(p.getValue()));
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, Object> p : params.entrySet()) builder.add(p.getKey(), String.valueOf(p.getValue()));
            body = builder.build();
        }
        // An api's own host goes through the configured server, so the setting decides where it goes.
        String host = api instanceof i_2 ? config.getServer().a(((i_2) api).c()) : config.getServer().c();
        String path = api.e();
        String url = host.replaceAll("/+$", "") + (path.startsWith("/") ? "" : "/") + path;
        if (config.isLog()) Log.d("EasyHttp", url + " " + params + " " + headers.map);
        Request.Builder request = new Request.Builder().url(url).post(body);
        headers.map.forEach(request::header);
        return request.build();
    }

    private static RequestBody fileBody(File file) {
        String guess = URLConnection.guessContentTypeFromName(file.getName());
        MediaType type = MediaType.parse(guess != null ? guess : "application/octet-stream");
        if (!(file instanceof e_2)) return RequestBody.create(type, file);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return type;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                try (Source source = Okio.source(((e_2) file).a())) {
                    sink.writeAll(source);
                }
            }
        };
    }

    /** One call in flight: retries, lifecycle and the hand-over to the main thread. */
    private final class Exchange implements Callback, LifecycleEventObserver {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final a_2 config;
        private final c.k.d.l.a_2<Object> callback;
        private final Type type;
        private volatile Call call;
        private volatile boolean destroyed;
        private int retries;

        Exchange(a_2 config, c.k.d.l.a_2<Object> callback, Type type, Call call) {
            this.config = config;
            this.callback = callback;
            this.type = type;
            this.call = call;
            this.retries = config.getRetry();
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event != Lifecycle.Event.ON_DESTROY) return;
            destroyed = true;
            call.cancel();
            source.getLifecycle().removeObserver(this);
        }

        @Override
        public void onFailure(Call c, IOException e) {
            // Tries again at once, with no pause between tries, unlike EasyHttp, which waits the
            // configured retry time before each new try.
            if (retries-- > 0 && !c.isCanceled() && !destroyed) {
                call = c.clone();
                call.enqueue(this);
                return;
            }
            fail(c, e);
        }

        @Override
        public void onResponse(Call c, Response response) {
            Object result;
            try (Response r = response) {
                result = config.getHandler().a(r, type);
            } catch (Exception e) {
                fail(c, e);
                return;
            }
            post(() -> {
                callback.r0(result);
                callback.g1(c);
            });
        }

        private void fail(Call c, Exception e) {
            post(() -> {
                callback.onFail(config.getHandler().b(e));
                callback.g1(c);
            });
        }

        private void post(Runnable runnable) {
            main.post(() -> {
                if (destroyed) return;
                owner.getLifecycle().removeObserver(this);
                runnable.run();
            });
        }
    }
}
