package app.map;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.config3.ViewIds;

import com.is.android.views.base.BaseActivity;

public class FragmentNavigator {

    public static Fragment replaceFragment(BaseActivity baseActivity, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().s();
        // A null fragment returns null, and the transaction from s() gets no further calls.
        if (fragment != null) {
            transaction.v(ViewIds.fragmentContainer, fragment);
            if (addToBackStack) {
                // The fragment's simple class name is passed as the entry name.
                transaction.i(fragment.getClass().getSimpleName());
            }
            transaction.k();
            return fragment;
        }
        return null;
    }
}
