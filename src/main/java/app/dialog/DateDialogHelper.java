package app.dialog;

/**
 * onCancel ignores both its arguments, so either may be null.
 */
public final class DateDialogHelper {
    // Default cancel handling: does nothing.
    public static void onCancel(DateDialog.OnDateSelectedListener listener, com.kit.base.BaseDialog dialog) {
	}
}
