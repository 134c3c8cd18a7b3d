// Stand-in for the widget library's RegexEditText: an EditText that refuses edits whose result breaks a regex.
package com.hjq.widget.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Pattern;

public class RegexEditText extends AppCompatEditText implements InputFilter {

    private Pattern pattern;

    public RegexEditText(Context context) {
        super(context);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only text that fully matches this regex can be typed. */
    public void k(String regex) {
        pattern = regex == null ? null : Pattern.compile(regex);
        InputFilter[] old = getFilters();
        for (InputFilter filter : old) {
            if (filter == this) {
                return;
            }
        }
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = this;
        setFilters(filters);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (pattern == null) {
            return null;
        }
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // An empty field is always allowed, so the user can clear it.
        return result.isEmpty() || pattern.matcher(result).matches() ? null : "";
    }
}
