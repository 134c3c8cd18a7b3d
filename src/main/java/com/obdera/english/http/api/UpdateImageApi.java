/*
 * Holds one File, set by the chained setImage, which stores the reference as given. e() returns
 * "update/image".
 */
package com.obdera.english.http.api;

import c.k.d.i.c_2;

import java.io.File;

/**
 * 修改头像
 */
public final class UpdateImageApi implements c_2 {

    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    @Override
    public String e() {
        return "update/image";
    }

}
