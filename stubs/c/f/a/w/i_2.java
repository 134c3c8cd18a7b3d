// Stand-in for Glide's obfuscated RequestOptions (c.f.a.w.i_2): the real com.bumptech.glide RequestOptions.
package c.f.a.w;

import android.graphics.Bitmap;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class i_2 extends RequestOptions {
    public static RequestOptions S0(Transformation<Bitmap> transformation) {
        return RequestOptions.bitmapTransform(transformation);
    }
}
