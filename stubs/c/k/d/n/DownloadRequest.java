// Stand-in for the HTTP client's download request: writes the reply to a file and reports on the main thread;
// cancelled when its lifecycle owner is destroyed.
package c.k.d.n;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import c.k.d.a_2;
import c.k.d.l.c_2;
import c.k.d.m.h_2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadRequest implements Callback, LifecycleEventObserver {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LifecycleOwner owner;
    private h_2 method = h_2.GET;
    private File file;
    private String url;
    private c_2 listener;
    private Call call;
    private volatile boolean destroyed;

    public DownloadRequest(LifecycleOwner owner) {
        this.owner = owner;
    }

    /** Method. */
    public DownloadRequest H(h_2 method) {
        this.method = method;
        return this;
    }

    /** Where the file is saved. */
    public DownloadRequest B(File file) {
        this.file = file;
        return this;
    }

    /** Address of the file. */
    public DownloadRequest K(String url) {
        this.url = url;
        return this;
    }

    public DownloadRequest F(c_2 listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the download. */
    public void I() {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        call = a_2.f().c().newCall(new Request.Builder().url(url).method(method.name(), null).build());
        owner.getLifecycle().addObserver(this);
        listener.e(file);
        call.enqueue(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_DESTROY) return;
        destroyed = true;
        call.cancel();
        source.getLifecycle().removeObserver(this);
    }

    @Override
    public void onResponse(Call c, Response response) {
        try (Response r = response) {
            if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
            ResponseBody body = r.body();
            long total = body.contentLength();
            long done = 0;
            int last = -1;
            File dir = file.getParentFile();
            if (dir != null) dir.mkdirs();
            // Always writes the whole reply over the file. This stub has no checksum option,
            // unlike EasyHttp's download request, which can take an md5 and skip a download whose
            // saved file already matches it.
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != last) {
                        last = progress;
                        post(() -> listener.c(file, progress), false);
                    }
                }
            }
            post(() -> {
                listener.b(file);
                listener.d(file);
            }, true);
        } catch (IOException e) {
            onFailure(c, e);
        }
    }

    @Override
    public void onFailure(Call c, IOException e) {
        file.delete();
        post(() -> {
            listener.a(file, e);
            listener.d(file);
        }, true);
    }

    private void post(Runnable runnable, boolean last) {
        main.post(() -> {
            if (destroyed) return;
            if (last) owner.getLifecycle().removeObserver(this);
            runnable.run();
        });
    }
}
