/*
 * Builds a bottom sheet listing students; setAccounts fills it and checks the stored current
 * student by matching stuid. A row tap closes the dialog before the listener runs, and cancel
 * closes it with no callback.
 */
package app.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.AccountSelectAdapter;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.GsonUtils;

import com.obdera.english.R;
import com.obdera.english.http.api.LoginBean;

import java.util.List;

/**
 * Picks the current student among the parent's students: the current one shows checked, a tap on
 * another closes the dialog and hands it to the listener.
 */
public final class AccountDialog extends com.kit.base.BaseDialog.Builder<AccountDialog> {

    private final AccountSelectAdapter adapter;
    private AccountSelectListener listener;

    public AccountDialog(Context context) {
        super(context);
        setContentView(R.layout.account_dialog);
        setGravity(Gravity.BOTTOM);
        adapter = new AccountSelectAdapter(context);
        adapter.resetSelection();
        adapter.setSelectListener((data, position) -> {
            // Closes first; with no listener set, a tap only closes.
            dismiss();
            if (listener != null) {
                listener.onAccountSelected(data, position);
            }
        });
        RecyclerView list = findViewById(R.id.rv_account_list);
        list.setAdapter(adapter);
        setOnClickListener(R.id.tv_account_cancel);
    }

    public void setAccounts(List<LoginBean.DtstuDTO> accounts) {
        // Clears the old check before the new list goes in, so a reused dialog keeps no stale
        // check.
        adapter.getSelectedItems().clear();
        adapter.setData(accounts);
        LoginBean.DtstuDTO current = GsonUtils.fromJson(SPStaticUtils.getString("LOCAL_STUDENT_DATA"), LoginBean.DtstuDTO.class);
        // A null list or a null parsed current student skips the loop, leaving nothing checked.
        for (int i = 0; accounts != null && current != null && i < accounts.size(); i++) {
            // Every row with the current stuid is checked: ids 7, 3, 7 with current 7 check
            // positions 0 and 2.
            if (accounts.get(i).getStuid() == current.getStuid()) {
                adapter.selectPositions(i);
            }
        }
    }

    public AccountDialog setListener(AccountSelectListener accountSelectListener) {
        listener = accountSelectListener;
        return this;
    }

    /**
     * Only the cancel view is registered for clicks, so this closes without calling the listener.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    public interface AccountSelectListener {
        void onAccountSelected(LoginBean.DtstuDTO account, int position);
    }
}
