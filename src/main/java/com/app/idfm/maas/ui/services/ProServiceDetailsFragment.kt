/*
 * Shows the pro-service details screen with its own toolbar and routes the screen's actions
 * through onActionClick. Opening a pro service needs a login: logged-out users get an alert that
 * can push the login fragment, and a "LOGGED_IN_RESULT" fragment result then pops the navigation
 * stack. Every other action goes to the view model, whose openEnterpriseSupport event navigates to
 * enterprise support.
 */
package com.app.idfm.maas.ui.services

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.fragment.app.setFragmentResultListener
import alerts.ServiceAlerts
import appres.R as AppR
import com.app.idfm.maas.ui.enterprise.support.EnterpriseSupportFragment
import com.calberio.design.compose.ui.ComposeFragment
import com.calberio.model.core.data.action.Action
import designres.R as DesignR
import extensions.resolveColor
import navigation.ToolbarOptions
import observers.observeEvent
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.feature.modules.AuthenticationModule
import routes.SupportRoutes
import app.tracking2.TrackingScreen

@Keep
class ProServiceDetailsFragment : ComposeFragment() {

    private val paulAlerts: ServiceAlerts by inject()
    private val viewModel: ProServiceDetailsViewModel by viewModel()

    private var toolbarOptions: ToolbarOptions = ToolbarOptions()

    /**
     * The stored options object is changed and returned on each call, so any fields set on it
     * elsewhere are kept.
     */
    override fun hasToolbar(): ToolbarOptions = toolbarOptions.apply {
        toolbarColorResId = resolveColor(DesignR.color.toolbar_background)
        elevation = 0f
        title = getString(AppR.string.pro_service_details_title)
    }

    @Composable
    override fun SetContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(DesignR.color.background)),
        )
        ProServiceDetailsScreen(viewModel = viewModel, onAction = ::onActionClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered in onViewCreated, so it is registered again for each new view; the result key
        // and bundle are ignored, and only the result's arrival matters.
        setFragmentResultListener("LOGGED_IN_RESULT") { _, _ ->
            findNavController().pop()
        }

        // Runs on every onViewCreated, including a return from the back stack, so the screen is
        // tracked again each time its view is rebuilt.
        viewModel.tracker
            .track(TrackingScreen.SERVICES_MOB_PRESENTATION.value) {
                solraren { }
                matomo { }
            }

        // Observed with viewLifecycleOwner so the observer stops with the view; the emitted value
        // becomes the enterprise support route arguments.
        viewModel.openEnterpriseSupport.observeEvent(viewLifecycleOwner) {
            findNavController().navigate(EnterpriseSupportFragment::class, SupportRoutes.Enterprise.create(it))
        }
    }

    fun onActionClick(action: Action) {
        if (action is Action.Maas.OpenProService) { // clique sur un service
            // Only OpenProService taps need a login check; if context is null, the tap is dropped
            // without any feedback.
            if (!viewModel.isLoggedIn()) {
                context?.let {
                    paulAlerts.showLinkToServicesNeededAlert(
                        context = it,
                        actionAuthCompleted = {
                            findNavController().push(
                                AuthenticationModule.loginFragment(it).java.newInstance()
                            )
                        }
                    )
                }
            } else {
                // Logged-in users get the same handling as any other action.
                viewModel.onAction(
                    action = action,
                    fragment = this,
                )
            }
        } else {
            viewModel.onAction(
                action = action,
                fragment = this,
            )
        }
    }
}
