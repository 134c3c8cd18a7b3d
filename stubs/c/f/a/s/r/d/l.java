// Stand-in for Glide's obfuscated CenterCrop (c.f.a.s.r.d.l): the real com.bumptech.glide CenterCrop.
package c.f.a.s.r.d;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class l extends CenterCrop {
}
