// Stand-in for the base library's click action: id lists routed to onClick.
package com.kit.base.action;

import android.view.View;

public interface ClickAction extends View.OnClickListener {

    /** Body of the default onClick, called by overrides first: does nothing. */
    static void defaultOnClick(Object host, View view) {
    }

    <V extends View> V findViewById(int id);

    @Override
    default void onClick(View view) {
        defaultOnClick(this, view);
    }

    /** Routes taps on the views with these ids to onClick. */
    default void setOnClickIds(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }
}
