// Stand-in for the cloud object store (Aliyun OSS): puts the file into the replacement server's upload store
// through its /UpLoadFile.ashx, under the object name, and deletes it from there.
package app.common;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.obdera.english.http.model.HttpData;

import java.io.File;
import java.io.FileNotFoundException;

/** Uploads a local file as an object of the store, and deletes an object. The context is the calling screen. */
public final class AliyunOssUploader {

    public interface UploadCallback {
        void onSucceed();

        void onFailure(Exception e);
    }

    public interface DeleteCallback {
        void onSucceed();

        void onFailure(c.b.a.a.a.f_2 e);
    }

    /** The store's request; its non-null fields go out as the form fields. */
    private static final class StoreApi implements c.k.d.i.c_2 {
        private final String objectname;
        private final String delete;
        private final File files;

        StoreApi(String objectname, String delete, File files) {
            this.objectname = objectname;
            this.delete = delete;
            this.files = files;
        }

        @Override
        public String e() {
            return "/UpLoadFile.ashx";
        }
    }

    private final Context context;

    public AliyunOssUploader(Context context) {
        this.context = context;
    }

    public void upload(String localPath, String objectName, UploadCallback callback) {
        File file = new File(localPath);
        if (!file.isFile()) {
            callback.onFailure(new FileNotFoundException(localPath));
            return;
        }
        c.k.d.b_2.j((LifecycleOwner) context).a(new StoreApi(objectName, null, file))
                .s(new c.k.d.l.a_2<HttpData<Void>>(context) {
                    @Override
                    public void r0(HttpData<Void> result) {
                        callback.onSucceed();
                    }

                    @Override
                    public void onFail(Exception e) {
                        callback.onFailure(e);
                    }
                });
    }

    public void delete(String objectName, DeleteCallback callback) {
        c.k.d.b_2.f((LifecycleOwner) context).a(new StoreApi(null, objectName, null))
                .s(new c.k.d.l.a_2<HttpData<Void>>(context) {
                    @Override
                    public void r0(HttpData<Void> result) {
                        callback.onSucceed();
                    }

                    @Override
                    public void onFail(Exception e) {
                        callback.onFailure(new c.b.a.a.a.f_2(e.getMessage(), e));
                    }
                });
    }
}
