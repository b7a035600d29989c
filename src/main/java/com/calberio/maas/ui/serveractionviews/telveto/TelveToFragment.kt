/*
 * Shows one MSP's details in a Compose fragment. The id and name are read lazily from the fragment
 * arguments through delegate providers. The id starts a view-model load in SetContent, and the
 * observed loading, MSP and error values decide what is drawn. The toolbar takes the name and the
 * header colour, and onViewCreated sends tracking events keyed by the id. Action clicks from the
 * screen pass a connection check before the view model dispatches them.
 */
package com.calberio.maas.ui.serveractionviews.telveto

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import app.compose.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import com.calberio.design.compose.ui.ComposeFragment
import app.action.Action
import strings.StringIds
import designsystem.MspColors
import app.maas.booking.StringResources
import app.telveto.components.GenericErrorCard
import app.feature.modules.AuthenticationModule
import app.util.getColorFromFragment
import app.alerts3.AlertDialogs
import kotlin.properties.PropertyDelegateProvider as ArgumentProvider
import msp.MspModel
import com.calberio.sdktagmanager.events.SolrarenEvents as FeatureKey
import com.calberio.sdktagmanager.trackbuilder.extras
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KProperty
import app.bottombar.ToolbarConfig

@Keep
class TelveToFragment : ComposeFragment() {

    //Injections
    private val viewModel: TelveToViewModel by viewModel()
    private val paulAlerts: AlertDialogs by inject()


    /**
     * One instance is kept and mutated on every hasToolbar call instead of a new config being
     * built each time.
     */
    private var toolbarOptions = ToolbarConfig()

    companion object;

    /**
     * Both values are read on first access, not at construction; missing arguments throw
     * IllegalStateException, and a missing or non-String value fails the cast.
     */
    private val mspId: String by MspIdArgumentDelegate("intent-msp-id")
    private val mspName: String by MspNameArgumentDelegate("intent-msp-name")


    /**
     * A plain 56dp bar in the header colour under the toolbar, which hasToolbar paints in the same
     * colour with zero elevation.
     */
    @Composable
    fun Header(modifier: Modifier = Modifier) {
        Spacer(
            modifier
                .background(colorResource(id = MspColors.headerBackground))
                .fillMaxWidth()
                .height(56.dp)
        )
    }

    @Composable
    override fun SetContent() {
        val mspState: MspModel? by viewModel.mspState.observeAsState()
        val loading by viewModel.loading.observeAsState(false)
        val showError = viewModel.showError.value

        // Keyed on mspId, so the load runs when this enters composition and again only if the id
        // changes, not on every recomposition caused by the observed states.
        LaunchedEffect(mspId) {
            viewModel.getMsp(mspId)
        }

        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(MspColors.screenBackground))
        )


        if (loading) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(MspColors.screenBackground)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator()
                Text(
                    text = stringResource(StringResources.loadingLabel),
                    modifier = Modifier.padding(8.dp)
                )
            }
        } else {
            // The header is shown only when not loading
            Header()
            // Nothing appears below the header until the view model has published a non-null MSP.
            mspState?.let {
                TelveToScreen(msp = it, onActionClick = ::onActionClick)
            }
        }

        // Checked apart from loading, so the error card with its own extra Header can be drawn
        // together with the spinner or the MSP screen.
        if (showError) {
            Header()
            GenericErrorCard(
                title = stringResource(StringIds.errorLabel),
                description = stringResource(StringIds.errorDescription),
                modifier = Modifier
            )
        }
    }

    override fun hasToolbar(): ToolbarConfig {
        // The colour is resolved from the fragment on every call.
        toolbarOptions.bgColor = getColorFromFragment(this, MspColors.headerBackground)
        toolbarOptions.elevation = 0f

        toolbarOptions.title = mspName
        return toolbarOptions
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.sdkTagManager.track {
            // The event name is the key's value with the id appended and no separator. The
            // connection flag is computed when the event is built, as the YES or NO value.
            solraren(FeatureKey.MAAS_MSP_DETAILS.value + mspId) {
                val connected = if (viewModel.isUserConnected()) FeatureKey.YES.value else FeatureKey.NO.value
                extras(FeatureKey.IS_CONNECTED.value to connected)
            }

            // The same name is sent to the second tracker with no extras.
            matomo(FeatureKey.MAAS_MSP_DETAILS.value + mspId) {  }
        }
    }

    /**
     * Only actions that require a connection are gated. When the user is not connected, the action
     * is not dispatched: a login dialog opens instead, and its confirm callback navigates to the
     * authentication fragment while the other does nothing. With no context, the click is dropped.
     */
    fun onActionClick(action: Action){
        when (action) {
            is Action.Secured.RequiresConnection -> {
                if (!viewModel.isUserConnected()) {
                    context?.let {
                        paulAlerts.showLoginNeededDialog(it, {
                            findNavController().navigateToClass(AuthenticationModule.createFragmentInfo(it))
                        }, {})
                    }
                } else {
                    viewModel.dispatchAction(action, this)
                }
            }
            else -> viewModel.dispatchAction(action, this)
        }
    }
}

/**
 * Returns a Lazy, so the lookup waits until the property is first read; thisRef must be a
 * Fragment, or the cast throws.
 */
private class MspIdArgumentDelegate(private val key: String) : ArgumentProvider<Any?, Lazy<String>> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String> = lazy {
        val arguments = (thisRef as Fragment).arguments
            ?: throw IllegalStateException("No arguments given to the fragment")
        arguments.get(key) as String
    }
}

/**
 * Same lookup as the id delegate, used for the toolbar title.
 */
private class MspNameArgumentDelegate(private val key: String) : ArgumentProvider<Any?, Lazy<String>> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): Lazy<String> = lazy {
        val arguments = (thisRef as Fragment).arguments
            ?: throw IllegalStateException("No arguments given to the fragment")
        arguments.get(key) as String
    }
}
