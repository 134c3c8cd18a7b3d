// Stand-in for the sharing library's share call: hands a web link to the system share sheet and reports the outcome.
package c.k.h;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.media.UMWeb;

public final class h_2 {

    private h_2() {
    }

    /** Share outcome listener. */
    public interface b_2 {
        /** Shared. */
        void a(c_2 platform);

        /** Failed. */
        void g(c_2 platform, Throwable throwable);

        /** Cancelled. */
        void f(c_2 platform);

        /** About to share. */
        default void d(c_2 platform) {
        }
    }

    /** Sends the link (title, description, url) through the system share sheet. */
    public static void share(Context context, c_2 platform, UMWeb web, b_2 listener) {
        listener.d(platform);
        StringBuilder text = new StringBuilder();
        if (web.getTitle() != null) {
            text.append(web.getTitle()).append('\n');
        }
        if (web.getDescription() != null) {
            text.append(web.getDescription()).append('\n');
        }
        text.append(web.toUrl());
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        Intent chooser = Intent.createChooser(send, web.getTitle());
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            listener.a(platform);
        } catch (ActivityNotFoundException e) {
            listener.g(platform, e);
        }
    }
}
