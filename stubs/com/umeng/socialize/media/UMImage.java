// Stand-in for the sharing library's image: a drawable resource as a share thumbnail (the system share sheet sends text only).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resId) {
    }
}
