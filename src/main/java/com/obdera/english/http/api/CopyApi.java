/*
 * Implements c_2 with an empty nested Bean; e() returns an empty string.
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;

public final class CopyApi implements c_2 {

    public static final class Bean {

    }

    @Override
    public String e() {
        return "";
    }
}
