// Stand-in: AndroidX's FragmentManager under another name (D = findFragmentById, enqueue = commit's queued action); holds the real one.
package screens;

import androidx.fragment.app.FragmentManager;

public final class FragmentStack {
    public final FragmentManager manager;

    public FragmentStack(FragmentManager manager) { this.manager = manager; }

    public V.r_2 D(int id) {
        androidx.fragment.app.Fragment fragment = manager.findFragmentById(id);
        return fragment instanceof V.r_2 ? (V.r_2) fragment : null;
    }

    public void enqueue(TransactionRecord record, boolean allowStateLoss) {
        record.committed = true;
        if (allowStateLoss) record.transaction.commitAllowingStateLoss(); else record.transaction.commit();
    }
}
