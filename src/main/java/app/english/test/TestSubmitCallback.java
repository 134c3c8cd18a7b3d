package app.english.test;

import app.dialog.CpSuccessDialog;
import app.common.LocalEvent;

import h.b.a.c_2;

public class TestSubmitCallback implements CpSuccessDialog.CpSuccessDialogBuilder.CpSuccessListener {

    private final EvaluationTestFragment fragment;
    private final int wrongCount;

    public TestSubmitCallback(EvaluationTestFragment fragment, int wrongCount) {
        this.fragment = fragment;
        this.wrongCount = wrongCount;
    }

    @Override
    public void onConfirm() {
        fragment.getHostActivity().finish();
        // The LEVEL_TYPE event with this level id is created only when no answer was wrong. The
        // host activity finishes either way.
        if (wrongCount == 0) {
            c_2.f().q(new LocalEvent("LEVEL_TYPE", fragment.getStringArg("levelid")));
        }
    }
}
