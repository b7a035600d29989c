package com.app.idfm.feature.myspace.menu.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.repository.contract.SyncAction
import com.app.idfm.feature.myspace.menu.domain.model.TargetAction
import com.app.idfm.feature.myspace.menu.ui.components.MySpaceScreen
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.model.menu.MenuTarget
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The MY_SPACE tab: the menu groups and the services of [MySpaceViewModel], shown by
 * [MySpaceScreen]. A tapped item opens its screen through the navigation controller; the log-out
 * item signs the user out.
 */
class MySpaceFragment : ComposeFragment() {

    private val viewModel: MySpaceViewModel by viewModel()

    /** The program's log-out action (registered as the [SyncAction] of the app module). */
    private val logOut: SyncAction by inject()

    @Composable
    override fun SetContent() {
        val listElements by viewModel.listElements.collectAsStateWithLifecycle()
        val servicesState by viewModel.servicesState.collectAsStateWithLifecycle()
        InstantThemed {
            MySpaceScreen(
                listElements = listElements,
                user = null,
                servicesState = servicesState,
                resolveTarget = ::resolveTarget,
                environmentName = null,
                buildInfos = null,
                onDeveloperBadgeClicked = {},
                onSwipeRefresh = viewModel::refreshData,
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // A failed services load is retried each time the tab comes back.
        viewModel.reloadDataIfError()
    }

    private fun resolveTarget(target: TargetAction) {
        when (target.action) {
            MenuTarget.Action.NAVIGATE -> target.fragmentNavigation?.let { navigation ->
                findNavController().openFragmentClass(navigation.className, navigation.args)
            }
            MenuTarget.Action.LOGOUT -> viewLifecycleOwner.lifecycleScope.launch { logOut.sync() }
            else -> Unit
        }
    }
}
