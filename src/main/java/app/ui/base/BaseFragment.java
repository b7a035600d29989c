/*
 * Empty abstract Fragment base that the app's fragments can extend.
 */
package app.ui.base;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

}
