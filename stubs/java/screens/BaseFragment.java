// Stand-in: AndroidX's Fragment under another name (layoutId = its content layout, rootView = its view, y = requireContext, i = getString, d = the child fragment manager, x = the host activity's view model parts); hands on to it.
package screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.LazyKt;

public class BaseFragment extends Fragment {
    public int layoutId;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = layoutId != 0 ? inflater.inflate(layoutId, container, false) : null;
        return rootView;
    }

    public final Context y() { return requireContext(); }

    public final String i(int resId) { return getString(resId); }

    public final FragmentStack d() { return new FragmentStack(getChildFragmentManager()); }

    public final Host x() { return new Host(requireActivity()); }

    // e = view model store, a = creation extras, x = the default view model factory.
    public static final class Host {
        public final FragmentActivity activity;
        public final Lazy x;

        Host(FragmentActivity activity) {
            this.activity = activity;
            this.x = LazyKt.lazy(() -> activity.getDefaultViewModelProviderFactory());
        }

        public ViewModelStore e() { return activity.getViewModelStore(); }

        public CreationExtras a() { return activity.getDefaultViewModelCreationExtras(); }
    }
}
