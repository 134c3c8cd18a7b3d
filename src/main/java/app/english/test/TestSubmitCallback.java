/*
 * Handles confirmation of the final result dialog. It finishes the test activity, and only when
 * the wrong count is zero it posts a "LEVEL_TYPE" LocalEvent on the default EventBus, carrying the
 * fragment's "levelid" argument.
 */
package app.english.test;

import app.dialog.CpSuccessDialog;
import app.common.LocalEvent;

import org.greenrobot.eventbus.EventBus;

public class TestSubmitCallback implements CpSuccessDialog.CpSuccessDialogBuilder.CpSuccessListener {

    private final EvaluationTestFragment fragment;
    private final int wrongCount;

    public TestSubmitCallback(EvaluationTestFragment fragment, int wrongCount) {
        this.fragment = fragment;
        this.wrongCount = wrongCount;
    }

    @Override
    public void onConfirm() {
        fragment.getAttachActivity().finish();
        if (wrongCount == 0) {
            EventBus.getDefault().post(new LocalEvent("LEVEL_TYPE", fragment.getString("levelid")));
        }
    }
}
