// Stand-in for the base library's activity (c.k.b.d_2): an AppCompatActivity that inflates getLayoutId() and then runs initView() and initData().
package c.k.b;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class d_2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    /** Sets the layout, then the views, then the data. */
    protected void initActivity() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    public d_2 getActivity() {
        return this;
    }
}
