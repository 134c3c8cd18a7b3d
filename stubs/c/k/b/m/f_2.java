// Stand-in for the base library's click action (ClickAction): id lists routed to onClick.
package c.k.b.m;

import android.view.View;

public interface f_2 extends View.OnClickListener {

    /** Body of the default onClick, called by overrides first: does nothing. */
    static void a(Object host, View view) {
    }

    <V extends View> V findViewById(int id);

    @Override
    default void onClick(View view) {
        a(this, view);
    }

    /** Routes taps on the views with these ids to onClick. */
    default void setOnClickIds(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }
}
