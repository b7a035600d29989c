/*
 * Swaps the fragment shown in the activity's fixed fragment container, optionally recording the
 * swap on the back stack. It returns the fragment that was committed, or null when none was given.
 */
package app.map;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.maas.booking.ViewIds;

import com.is.android.views.base.BaseActivity;

public class FragmentNavigator {

    public static Fragment replaceFragment(BaseActivity baseActivity, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = baseActivity.getSupportFragmentManager().beginTransaction();
        // A null fragment returns null, and the transaction from beginTransaction() gets no further calls.
        if (fragment != null) {
            transaction.replace(ViewIds.fragmentContainer, fragment);
            if (addToBackStack) {
                // The back-stack entry is named by the fragment's simple class name, so two
                // fragments of the same class share one entry name.
                transaction.addToBackStack(fragment.getClass().getSimpleName());
            }
            transaction.commit();
            return fragment;
        }
        return null;
    }
}
