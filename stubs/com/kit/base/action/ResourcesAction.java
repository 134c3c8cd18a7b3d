// Stand-in for the base library's resources action: a host that has a Context.
package com.kit.base.action;

import android.content.Context;

public interface ResourcesAction {
    Context getContext();
}
