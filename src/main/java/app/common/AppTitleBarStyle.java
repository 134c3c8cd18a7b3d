package app.common;

import android.graphics.Color;

import com.hjq.bar.TitleBar;

/** The app's title bar look: white bar, dark text. */
public final class AppTitleBarStyle implements TitleBar.Style {

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public int getTextColor() {
        return 0xFF333333;
    }
}
