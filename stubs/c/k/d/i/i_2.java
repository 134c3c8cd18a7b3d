// Stand-in for the HTTP client's host interface (IRequestHost): a base address overriding the configured one.
package c.k.d.i;

public interface i_2 {
    String c();
}
