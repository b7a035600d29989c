/*
 * Shows the permissions screen for location, recognition and background activity, and reports each
 * user action on it as an analytics event. The screen body and a separate Compose toolbar header
 * are both built in the fragment, and either one's close action pops the nav controller. Every
 * screen callback goes into a companion helper that calls `sdkTagManager.track` with a fixed name
 * from `EventNames`. That helper then configures the `EventTracker` it gets as the block's
 * receiver. The screen view itself is tracked from `onViewCreated` and set up for both Solraren
 * and Matomo, while the twelve toggle events are set up for Matomo only.
 */
package app.lorvilin.ui

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.ComposeView
import com.calberio.design.compose.ui.ComposeFragment
import lorvilin.ui.component.PermissionsHeader
import lorvilin.ui.component.PermissionsScreen
import app.bottombar.ToolbarConfig
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.compose.foundation.layout.fillMaxWidth
import analytics.event.ClickEvent
import analytics.event.MutableTaggedEvent
import app.tracking2.EventNames
import app.tracking2.TrackingScreen
import analytics.EventTracker

/**
 * Fragment whose content is drawn by `SetContent`, while `hasToolbar` supplies the header shown
 * above it.
 */
internal class PermissionsFragment : ComposeFragment() {
    /**
     * Lazily resolved Koin view model, read only in `onViewCreated` to reach `sdkTagManager` for
     * the screen-view event.
     */
    private val viewModel by viewModel<TelvaDexViewModel>()

    @Composable
    override fun SetContent() {
        // Resolved from inside composition with `koinViewModel`, so the callbacks below capture
        // this instance rather than the `viewModel` field.
        val viewModel = org.koin.androidx.compose.koinViewModel<TelvaDexViewModel>()
        // Twelve tracking callbacks, one per event name: for each of the three permissions there
        // is an enable click, a disable click, an enabled result and a disabled result. Only
        // `onCloseClicked` does more than tracking.
        PermissionsScreen(
            onCloseClicked = { dismissAndNavigateBack(viewModel, this@PermissionsFragment) },
            onEnableLocationButtonClicked = { trackEnableLocation(viewModel) },
            onDisableLocationButtonClicked = { trackDisableLocation(viewModel) },
            onLocationEnabled = { trackLocationEnabled(viewModel) },
            onLocationDisabled = { trackLocationDisabled(viewModel) },
            onEnableRecognitionButtonClicked = { trackRecognitionEnable(viewModel) },
            onDisableRecognitionButtonClicked = { trackRecognitionDisable(viewModel) },
            onRecognitionEnabled = { trackRecognitionEnabled(viewModel) },
            onRecognitionDisabled = { trackRecognitionDisabled(viewModel) },
            onEnableBgActivityButtonClicked = { trackBgActivityEnable(viewModel) },
            onDisableBgActivityButtonClicked = { trackBgActivityDisable(viewModel) },
            onBgActivityEnabled = { trackBgActivityEnabled(viewModel) },
            onBgActivityDisabled = { trackBgActivityDisabled(viewModel) },
        )
    }

    /**
     * Supplies a toolbar whose custom view is a `ComposeView` holding the header, with elevation
     * set to 0f.
     */
    override fun hasToolbar(): ToolbarConfig {
        return ToolbarConfig(
            customView = ComposeView(requireContext()).apply {
                setContent {
                    InstantThemed {
                        // `remember` keeps one `FocusRequester` across recompositions, so the
                        // modifier and the `SideEffect` below refer to the same requester.
                        val focusRequester = remember { FocusRequester() }
                        // The header's close action only navigates back; unlike the body's close
                        // it does not call `enableTracking`.
                        PermissionsHeader(
                            onCloseClick = { navigateBack(this@PermissionsFragment) },
                            modifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
                        )
                        // Move focus to the header once it has been composed.
                        SideEffect { focusRequester.requestFocus() }
                    }
                }
            },
            elevation = 0f
        )
    }

    /**
     * Runs on every view creation, so returning to this fragment with a new view sends the
     * screen-view event again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tracked under the `TrackingScreen` value, and the block gets an `EventTracker` receiver
        // that is passed on as `this`.
        viewModel.sdkTagManager.track(TrackingScreen.MY_CO2_BALANCE_PERMISSIONS.value) {
            trackPermissionsScreen(this)
        }
    }

    // Tracking callbacks; the Matomo and Solraren configurations add no extra data.
    private companion object {
        /**
         * `enableTracking` is called first, while this fragment is still the current destination,
         * and then the nav controller goes back.
         */
        private fun dismissAndNavigateBack(viewModel: TelvaDexViewModel, fragment: PermissionsFragment) {
            viewModel.enableTracking()
            fragment.findNavController().navigateBack()
        }

        private fun navigateBack(fragment: PermissionsFragment) {
            fragment.findNavController().navigateBack()
        }

        /**
         * The screen view is sent to both Solraren and Matomo. The button and result events
         * below go to Matomo only.
         */
        private fun trackPermissionsScreen(eventTracker: EventTracker) {
            // Two targets are configured in order, Solraren first and then Matomo, each through
            // its own helper.
            eventTracker.configureSolraren { trackPermissionsScreenSolraren(this) }
            eventTracker.configureMatomo { logPermissionsScreenMatomo(this) }
        }

        private fun trackPermissionsScreenSolraren(mutableTaggedEvent: MutableTaggedEvent) {
        }

        private fun logPermissionsScreenMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired by the enable-location button; this track-then-configure pattern is repeated by
         * every helper below with a different `EventNames` entry.
         */
        private fun trackEnableLocation(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_ENABLE_LOCATION.eventName) {
                trackEnableLocationEvent(this)
            }
        }

        /**
         * Configures only the Matomo target, so no Solraren setup is applied to this event.
         */
        private fun trackEnableLocationEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logEnableLocationMatomo(this) }
        }

        private fun logEnableLocationMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired by the disable-location button, reported under its own event name.
         */
        private fun trackDisableLocation(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_DISABLE_LOCATION.eventName) {
                trackDisableLocationEvent(this)
            }
        }

        private fun trackDisableLocationEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logDisableLocationMatomo(this) }
        }

        private fun logDisableLocationMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired from `onLocationEnabled`, the result callback rather than the button click.
         */
        private fun trackLocationEnabled(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_LOCATION_ENABLED.eventName) {
                trackLocationEnabledEvent(this)
            }
        }

        private fun trackLocationEnabledEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logLocationEnabledMatomo(this) }
        }

        private fun logLocationEnabledMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired from `onLocationDisabled`, reported separately from the disable-button click.
         */
        private fun trackLocationDisabled(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_LOCATION_DISABLED.eventName) {
                trackLocationDisabledEvent(this)
            }
        }

        private fun trackLocationDisabledEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logLocationDisabledMatomo(this) }
        }

        private fun logLocationDisabledMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired by the enable-recognition button.
         */
        private fun trackRecognitionEnable(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_ENABLE_RECOGNITION.eventName) {
                trackRecognitionEnableEvent(this)
            }
        }

        private fun trackRecognitionEnableEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logRecognitionEnableMatomo(this) }
        }

        private fun logRecognitionEnableMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired by the disable-recognition button.
         */
        private fun trackRecognitionDisable(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_DISABLE_RECOGNITION.eventName) {
                trackRecognitionDisableEvent(this)
            }
        }

        private fun trackRecognitionDisableEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logRecognitionDisableMatomo(this) }
        }

        private fun logRecognitionDisableMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired from `onRecognitionEnabled`, the result callback for recognition.
         */
        private fun trackRecognitionEnabled(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_RECOGNITION_ENABLED.eventName) {
                trackRecognitionEnabledEvent(this)
            }
        }

        private fun trackRecognitionEnabledEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logRecognitionEnabledMatomo(this) }
        }

        private fun logRecognitionEnabledMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired from `onRecognitionDisabled`.
         */
        private fun trackRecognitionDisabled(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_RECOGNITION_DISABLED.eventName) {
                trackRecognitionDisabledEvent(this)
            }
        }

        private fun trackRecognitionDisabledEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logRecognitionDisabledMatomo(this) }
        }

        private fun logRecognitionDisabledMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired by the enable-background-activity button.
         */
        private fun trackBgActivityEnable(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_ENABLE_BG_ACTIVITY.eventName) {
                trackBgActivityEnableEvent(this)
            }
        }

        private fun trackBgActivityEnableEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logBgActivityEnableMatomo(this) }
        }

        private fun logBgActivityEnableMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired by the disable-background-activity button.
         */
        private fun trackBgActivityDisable(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_DISABLE_BG_ACTIVITY.eventName) {
                trackBgActivityDisableEvent(this)
            }
        }

        private fun trackBgActivityDisableEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logBgActivityDisableMatomo(this) }
        }

        private fun logBgActivityDisableMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired from `onBgActivityEnabled`, the result callback for background activity.
         */
        private fun trackBgActivityEnabled(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_BG_ACTIVITY_ENABLED.eventName) {
                trackBgActivityEnabledEvent(this)
            }
        }

        private fun trackBgActivityEnabledEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logBgActivityEnabledMatomo(this) }
        }

        private fun logBgActivityEnabledMatomo(clickEvent: ClickEvent) {
        }

        /**
         * Fired from `onBgActivityDisabled`, the last of the twelve Matomo-only events.
         */
        private fun trackBgActivityDisabled(viewModel: TelvaDexViewModel) {
            viewModel.sdkTagManager.track(EventNames.MY_CO2_BALANCE_PERMISSIONS_BG_ACTIVITY_DISABLED.eventName) {
                trackBgActivityDisabledEvent(this)
            }
        }

        private fun trackBgActivityDisabledEvent(eventTracker: EventTracker) {
            eventTracker.configureMatomo { logBgActivityDisabledMatomo(this) }
        }

        private fun logBgActivityDisabledMatomo(clickEvent: ClickEvent) {
        }
    }
}
