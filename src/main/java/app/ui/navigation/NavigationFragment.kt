/*
 * A fragment that attaches its navigation controller to NavigationController on each resume and
 * posts a network event through the activity-scoped view model when it is destroyed.
 */
package app.ui.navigation

import app.bottombar.NavFragment
import app.bottombar.NavigationController
import app.main.MainActivityViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NavigationFragment : NavFragment() {

    internal val viewModel by activityViewModel<MainActivityViewModel>()

    override fun onDestroy() {
        viewModel.postNetworkEvent()
        super.onDestroy()
    }

    override fun onResume(){
        super.onResume()
        val navController = findNavController()
        NavigationController.attach(navController)
    }
}
