// Stand-in for the widget library's CountdownView: a text button that counts seconds down, disabled, then re-enables.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int TOTAL_SECONDS = 60;

    private CharSequence originalText;
    private int secondsLeft;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts the countdown: the view is disabled and shows the seconds left until it ends. */
    public void y() {
        if (secondsLeft == 0) {
            originalText = getText();
        }
        removeCallbacks(this);
        secondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        run();
    }

    @Override
    public void run() {
        if (secondsLeft == 0) {
            setText(originalText);
            setEnabled(true);
            return;
        }
        setText(secondsLeft + " 秒");
        secondsLeft--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
