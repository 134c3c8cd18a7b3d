// Stand-in for the title bar library: a bar with a back item on the left, a title and an optional right item.
package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obdera.english.R;

/**
 * Lays out a back item, a title and an optional right item over a FrameLayout, taking its colours
 * from the static style set before the bar is built. Unlike the library's bar, a tap on the title
 * reaches no listener method in this stub, because onClick only calls back for the left and right
 * items.
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    /** The look every bar takes. */
    public interface Style {
        int getBackgroundColor();

        int getTextColor();
    }

    public interface OnTitleBarListener {
        default void onLeftClick(View view) {}

        default void onRightClick(View view) {}
    }

    private static Style sStyle;

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnTitleBarListener listener;

    /** Sets the style of every bar made after. */
    public static void q(Style style) {
        sStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int textColor = sStyle != null ? sStyle.getTextColor() : Color.BLACK;
        if (sStyle != null && getBackground() == null) {
            setBackgroundColor(sStyle.getBackgroundColor());
        }
        leftView = item(Gravity.START | Gravity.CENTER_VERTICAL, textColor);
        titleView = item(Gravity.CENTER, textColor);
        rightView = item(Gravity.END | Gravity.CENTER_VERTICAL, textColor);
        leftView.setText("<");
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        setTitle(array.getString(R.styleable.TitleBar_title));
        setRightTitle(array.getString(R.styleable.TitleBar_rightTitle));
        array.recycle();
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));
    }

    private TextView item(int gravity, int textColor) {
        TextView view = new TextView(getContext());
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(this);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setRightTitle(CharSequence title) {
        rightView.setText(title);
        rightView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener onTitleBarListener) {
        listener = onTitleBarListener;
        return this;
    }

    /** The right item. */
    public TextView l() {
        return rightView;
    }

    @Override
    public void onClick(View view) {
        if (listener == null) {
            return;
        }
        if (view == leftView) {
            listener.onLeftClick(view);
        } else if (view == rightView) {
            listener.onRightClick(view);
        }
    }
}
