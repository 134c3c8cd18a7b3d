// Stand-in for the HTTP client's request method (HttpMethod).
package c.k.d.m;

public enum h_2 {
    GET
}
