// Stand-in for Glide's obfuscated MultiTransformation (c.f.a.s.h_2): the real com.bumptech.glide MultiTransformation.
package c.f.a.s;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

public class h_2<T> extends MultiTransformation<T> {
    @SafeVarargs
    public h_2(Transformation<T>... transformations) { super(transformations); }
}
