// Stand-in for the HTTP client's body-type interface (IRequestType).
package c.k.d.i;

import c.k.d.m.a_2;

public interface f_2 {
    a_2 d();
}
