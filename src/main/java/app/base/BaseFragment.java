package app.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdera.english.aop.SingleClickAspect;

import app.action.MessageAction;

/**
 * The app's base fragment, hosted by an activity of type A: inflates getLayoutId(), then runs
 * initView() and initData(), and gives the page its arguments and clicks.
 */
public abstract class BaseFragment<A extends FragmentActivity> extends Fragment implements View.OnClickListener, MessageAction {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public <V extends View> V findViewById(int id) {
        return requireView().findViewById(id);
    }

    @Override
    public void onClick(View view) {
    }

    /** Sends clicks on these views to onClick (debounced when onClick carries @SingleClick). */
    public void setOnClickListener(int... ids) {
        View.OnClickListener listener = SingleClickAspect.guard(this);
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    /** A String argument, null when absent. */
    public String getString(String key) {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(key);
    }

    /** An int argument, 0 when absent. */
    public int getIntArg(String key) {
        Bundle arguments = getArguments();
        return arguments == null ? 0 : arguments.getInt(key);
    }

    /** The main thread's handler. */
    public Handler getHandler() {
        return HANDLER;
    }

    /** A request slot holding a JSON array, as CourseLogBinding.toJsonArray. */
    public String toJsonArray(String json) {
        return CourseLogBinding.toJsonArray(json);
    }
}
