// Stand-in for the HTTP client's api interface (IRequestApi): the request path.
package c.k.d.i;

public interface c_2 {
    String e();
}
