// Stand-in for Glide's obfuscated RoundedCorners (c.f.a.s.r.d.e0; the real one is final): rounds through TransformationUtils.
package c.f.a.s.r.d;

import android.graphics.Bitmap;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class e0 extends BitmapTransformation {
    private static final byte[] ID = "c.f.a.s.r.d.e0".getBytes(StandardCharsets.UTF_8);
    private final int radius;

    public e0(int radius) { this.radius = radius; }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) { return o instanceof e0 && ((e0) o).radius == radius; }

    @Override
    public int hashCode() { return 31 * e0.class.getName().hashCode() + radius; }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID);
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
