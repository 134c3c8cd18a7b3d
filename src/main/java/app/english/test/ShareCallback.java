/*
 * Turns share outcomes into toasts on the VideoPlayFragment it was built with: a fixed success
 * text, the throwable's message, or a fixed cancel text.
 */
package app.english.test;

import c.k.h.c_2;
import c.k.h.h_2;

public class ShareCallback implements h_2.b_2 {

    private final VideoPlayFragment fragment;

    public ShareCallback(VideoPlayFragment fragment) {
        this.fragment = fragment;
    }

    //有结果回调
    @Override
    public void a(c_2 platform) {
        fragment.toast("分享成功");
    }

    //错误异常时回调
    @Override
    public void g(c_2 platform, Throwable throwable) {
        fragment.toast(throwable.getMessage());
    }

    //取消时回调
    @Override
    public void f(c_2 platform) {
        fragment.toast("分享取消");
    }

    @Override
    public void d(c_2 platform) {
        // Calls the interface's default d explicitly, so behaviour matches not overriding it.
        h_2.b_2.super.d(platform);
    }
}
