// Stand-in for utilcodex's obfuscated ActivityUtils (c.e.a.d.a_2): hands on to com.blankj.utilcode.util.ActivityUtils.
package c.e.a.d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.blankj.utilcode.util.ActivityUtils;

public final class a_2 {
    private a_2() {}

    public static void C0(Bundle extras, Class<? extends Activity> cls) { ActivityUtils.startActivity(extras, cls); }

    public static boolean O0(Intent intent) { return ActivityUtils.startActivity(intent); }

    public static boolean V(Class<? extends Activity> cls) { return ActivityUtils.isActivityExistsInStack(cls); }

    public static void i() { ActivityUtils.finishAllActivities(); }
}
