// Stand-in: AndroidX's BackStackRecord (a FragmentTransaction) under another name; holds the real one.
package screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public final class TransactionRecord {
    public final FragmentStack manager;
    public final FragmentTransaction transaction;
    public boolean committed;

    public TransactionRecord(FragmentStack manager) {
        this.manager = manager;
        this.transaction = manager.manager.beginTransaction();
    }

    // op 2 is OP_REPLACE.
    public void replace(int containerViewId, Fragment fragment, String tag, int op) {
        transaction.replace(containerViewId, fragment, tag);
    }
}
