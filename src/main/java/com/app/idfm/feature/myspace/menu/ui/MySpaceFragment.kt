package com.app.idfm.feature.myspace.menu.ui

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.repository.contract.SyncAction
import com.app.idfm.feature.myspace.menu.domain.model.TargetAction
import com.app.idfm.feature.myspace.menu.domain.model.toInfoUser
import com.`is`.android.stif.authentication.dal.repositories.AuthenticationRepository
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

    /** The signed-in user, whose card replaces the sign-in prompt. */
    private val authentication: AuthenticationRepository by inject()

    /** The program's log-out action (registered as the [SyncAction] of the app module). */
    private val logOut: SyncAction by inject()

    @Composable
    override fun SetContent() {
        val listElements by viewModel.listElements.collectAsStateWithLifecycle()
        val servicesState by viewModel.servicesState.collectAsStateWithLifecycle()
        val user by authentication.currentUserFlow.collectAsStateWithLifecycle(null)
        InstantThemed {
            MySpaceScreen(
                listElements = listElements,
                user = user?.toInfoUser(),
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
            MenuTarget.Action.NAVIGATE -> navigate(target)
            MenuTarget.Action.NAVIGATE_EXTERNAL -> target.intentNavigation?.let { startActivity(it.intent) }
            MenuTarget.Action.LOGOUT -> viewLifecycleOwner.lifecycleScope.launch { logOut.sync() }
        }
    }

    /** Opens the item's screen: its fragment class, the fragment or activity its redirector picks, or its intent. */
    @Suppress("UNCHECKED_CAST")
    private fun navigate(target: TargetAction) {
        val appContext = requireContext().applicationContext
        target.fragmentNavigation?.let { navigation ->
            findNavController().openFragmentClass(navigation.className, navigation.args)
        } ?: target.fragmentRedirector?.invoke(appContext)?.let { feature ->
            val fragmentClass = Class.forName(feature.path) as Class<Fragment>
            findNavController().openFragmentClass(fragmentClass.kotlin, feature.args)
        } ?: target.activityRedirector?.invoke(appContext)?.let { activity ->
            startActivity(Intent().setClassName(requireContext(), activity.clazz).apply { activity.bundle?.let(::putExtras) })
        } ?: target.intentNavigation?.let { startActivity(it.intent) }
    }
}
