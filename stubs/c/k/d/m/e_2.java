// Stand-in for the HTTP client's File over a content Uri (FileContentResolver): an upload reads it through the ContentResolver.
package c.k.d.m;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class e_2 extends File {
    private final ContentResolver resolver;
    private final Uri uri;

    public e_2(Context context, Uri uri, String fileName) {
        super(fileName);
        this.resolver = context.getContentResolver();
        this.uri = uri;
    }

    /** Opens the content behind the Uri. */
    public InputStream a() throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) throw new FileNotFoundException(uri.toString());
        return in;
    }

    @Override
    public boolean delete() {
        try {
            return resolver.delete(uri, null, null) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
