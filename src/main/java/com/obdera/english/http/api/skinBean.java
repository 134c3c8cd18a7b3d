/*
 * Holds an int id, two Strings and an int img, each set and read through plain accessors with no
 * validation; unset Strings read null and unset ints read 0.
 */
package com.obdera.english.http.api;

public class skinBean {
    private int id;
    private String name,desc;
    private int img;

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

}
