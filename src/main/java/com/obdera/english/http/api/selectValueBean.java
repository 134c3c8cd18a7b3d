/*
 * Holds one option choice as a quiz id, option text and isright text, with value equality over all
 * three fields, so equal choices collide in hash-based collections.
 */
package com.obdera.english.http.api;

import java.util.Objects;

public class selectValueBean {
    private int quizid;
    private String option;
    private String isright;

    public String getIsright() {
        return isright;
    }

    public String getOption() {
        return option;
    }

    public int getQuizid() {
        return quizid;
    }

    public void setIsright(String isright) {
        this.isright = isright;
    }

    public void setOption(String option) {
        this.option = option;
    }

    public void setQuizid(int quizid) {
        this.quizid = quizid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        selectValueBean that = (selectValueBean) o;
        // Objects.equals treats two nulls as equal, so a bean with quizid 3, option "A" and a null
        // isright equals another bean with the same values.
        return quizid == that.quizid && Objects.equals(option, that.option) && Objects.equals(isright, that.isright);
    }

    @Override
    public int hashCode() {
        return Objects.hash(quizid, option, isright);
    }
}
