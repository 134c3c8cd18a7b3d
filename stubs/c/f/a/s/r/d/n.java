// Stand-in for Glide's obfuscated CircleCrop (c.f.a.s.r.d.n): the real com.bumptech.glide CircleCrop.
package c.f.a.s.r.d;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

public class n extends CircleCrop {
}
