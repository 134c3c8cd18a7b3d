// Stand-in for the OSS client's client-side exception.
package c.b.a.a.a;

public class f_2 extends Exception {

    public f_2(String message) {
        super(message);
    }

    public f_2(String message, Throwable cause) {
        super(message, cause);
    }
}
