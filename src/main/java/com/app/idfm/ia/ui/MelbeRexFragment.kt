/*
 * Builds a settings screen with two switches and a footer text, shown on the background component
 * and scrolling vertically. The switch states come from two view model flows collected as Compose
 * state, and each toggle passes the new value to a view model setter and then sends a matching
 * tracking event. One more event is tracked each time the view is created. The second switch is
 * composed only while the current language equals "fr".
 */
package com.app.idfm.ia.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import melberex.MelbeRexViewModel
import app.textstyles.getCurrentLanguage
import app.util.getColor
import com.calberio.design.compose.ui.ComposeFragment
import components.SettingSwitch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources.colors.ColorResources
import app.bottombar.ToolbarConfig
import app.tracking2.ContactUsAltetroRefillEvent
import com.calberio.design.idfm.compose.components.common.IdfmBackground

@Keep
class MelbeRexFragment : ComposeFragment() {

    /**
     * Resolved lazily through Koin the first time it is read, so the flows and the tag manager all
     * come from one view model instance.
     */
    private val viewModel: MelbeRexViewModel by viewModel()

    /**
     * One instance is kept and mutated on every hasToolbar call, so each call returns the same
     * object with its colour, elevation and title written again.
     */
    private var toolbarOptions = ToolbarConfig()

    override fun hasToolbar(): ToolbarConfig {
        return toolbarOptions.apply {
            // requireContext throws when the fragment is not attached, so this must only be called
            // while it is attached.
            bgColor = getColor(requireContext(), ColorResources.toolbarBackground)
            elevation = 0f
            title = getString(strings.StringResources.melbeRexTitle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to a recreated view sends the event again.
        viewModel.sdkTagManager.track(
            ContactUsAltetroRefillEvent.AI_OPTIONS.value
        ) {
            // Both configure blocks are empty, so each destination gets whatever defaults the tag
            // manager applies.
            configureSolraren { }
            configureMatomo { }
        }
    }

    @Composable
    override fun SetContent() {
        // The switches show what these flows hold, not a local toggle state, so a switch changes
        // position only after the view model emits the new value.
        val trafficInfo by viewModel.trafficInfoFlow.collectAsState()
        val pelneDex by viewModel.pelneDexFlow.collectAsState()
        IdfmBackground(Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxSize()
                    .padding(resolveSpacing(SpacingTokens.spacingScreenPadding))
                    .verticalScroll(
                        rememberScrollState()
                    ),
                verticalArrangement = Arrangement.spacedBy(
                    resolveSpacing(SpacingTokens.spacingSm)
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Switch to enable traffic info
                SettingSwitch(
                    checked = trafficInfo,
                    title = stringResource(strings.StringResources.iaTrafficInfoTitle),
                    subtitle = stringResource(strings.StringResources.iaTrafficInfoSubtitle)
                ) { isChecked ->
                    viewModel.setTrafficInfoEnabled(isChecked)
                    // Chosen from the value the switch moves to: turning it on sends AI_IT_ENABLE,
                    // turning it off sends AI_IT_DISABLE.
                    val event = if (isChecked)
                        ContactUsAltetroRefillEvent.AI_IT_ENABLE.value
                    else
                        ContactUsAltetroRefillEvent.AI_IT_DISABLE.value

                    // Sent right after the setter call, with nothing here checking that the
                    // setting changed.
                    viewModel.sdkTagManager.track(
                        event
                    ) {
                        configureSolraren { }
                        configureMatomo { }
                    }
                }
                // Checked on each composition; for any other language this switch is left out,
                // while its flow is still collected above.
                if (getCurrentLanguage == "fr") {
                    // Switch to enable NLP Itinerary (only french)
                    SettingSwitch(
                        checked = pelneDex,
                        title = stringResource(strings.StringResources.iaPelneDexTitle),
                        subtitle = stringResource(strings.StringResources.iaPelneDexSubtitle)
                    ) { isChecked ->
                        viewModel.setPelneDexEnabled(isChecked)
                        // Same choice as the first switch: true gives AI_NLP_ENABLE, false gives
                        // AI_NLP_DISABLE.
                        val event = if (isChecked)
                            ContactUsAltetroRefillEvent.AI_NLP_ENABLE.value
                        else
                            ContactUsAltetroRefillEvent.AI_NLP_DISABLE.value

                        // Uses the same empty configuration blocks as the other events.
                        viewModel.sdkTagManager.track(
                            event
                        ) {
                            configureSolraren { }
                            configureMatomo { }
                        }
                    }
                }
                // Footer Text
                Text(
                    text = stringResource(strings.StringResources.melbeRexFooter)
                )
            }
        }
    }
}
