// Stand-in for the base library's dialog animation styles (AnimAction).
package com.kit.base.action;

import com.obdera.english.R;

public interface Animations {
    /** Picked from the gravity: slides from the bottom for bottom dialogs, the system dialog animation otherwise. */
    int DEFAULT_ANIM = -1;
    /** No animation. */
    int NO_ANIM = android.R.style.Animation;
    /** Slides in from the bottom. */
    int M = R.style.BottomAnimStyle;
}
