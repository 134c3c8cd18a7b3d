// Stand-in for the HTTP client's download listener (OnDownloadListener), called on the main thread.
package c.k.d.l;

import java.io.File;

public interface c_2 {
    /** Failed. */
    void a(File file, Exception e);

    /** Done. */
    void b(File file);

    /** Progress in percent. */
    void c(File file, int progress);

    /** End, after done or failed. */
    void d(File file);

    /** Start. */
    void e(File file);
}
