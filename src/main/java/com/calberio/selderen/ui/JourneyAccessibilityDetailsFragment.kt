/*
 * Shows a scrolling list of journey accessibility items taken from the view model's state and
 * draws one card per item kind: bus, line, stop or services. Card clicks lead to map links, a
 * bottom sheet of map choices, the elevator details screen, link opening through the view model,
 * or the phone dialer. The state is collected with lifecycle awareness, so the list recomposes as
 * the view model emits new lists. When the view is created, an analytics event is sent.
 */
package com.calberio.selderen.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.annotation.Keep
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import accessibility.ui.components.AccessibilityBusCard
import accessibilitycards.AccessibilityContactCard
import accessibilitycards.AccessibilityServicesCard
import accessibility.ui.components.AccessibilityStopCard
import accessibilitycards.showLineCard
import app.selderen.ui.JourneyAccessibilityDetailsViewModel
import app.transport2.TransportItem
import app.ui.list2.BottomSheetMenuItem
import app.ui.list2.BottomSheetMenuUtil
import com.calberio.selderen.R
import com.calberio.design.compose.ui.ComposeFragment
import app.transit.ui.UrlOpener
import org.koin.androidx.viewmodel.ext.android.viewModel
import reflection.ClassLoaderUtils
import spacing.Spacing
import spacing.resolve
import analytics.event.ClickEvent
import uitext.TextValue

@Keep
class JourneyAccessibilityDetailsFragment : ComposeFragment(titleRes = R.string.journey_accessibility_title) {

    /**
     * Koin creates the view model lazily, scoped to this fragment; it supplies the UI state, the
     * link opener and the tag manager used below.
     */
    val viewModel: JourneyAccessibilityDetailsViewModel by viewModel()

    @Composable
    override fun SetContent() {
        // Collection stops while the lifecycle is below STARTED, and through the delegate each new
        // list triggers recomposition of the column.
        val journeyAccessibilityDetailsList by viewModel.uiState.collectAsStateWithLifecycle()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // Items are drawn in list order, and the when chooses the composable for each of the
            // four item kinds.
            journeyAccessibilityDetailsList.forEach { journeyItem ->
                when (journeyItem) {
                    is TransportItem.BusItem -> AccessibilityBusCard()

                    is TransportItem.LineItem -> {
                        // onMapFiles gets the line's map files: with more than one, the user picks
                        // a file from a bottom sheet; otherwise the first file opens directly, so
                        // a list of three gives a three-entry sheet.
                        showLineCard(
                            line = journeyItem,
                            onMapFiles = { mapFiles ->
                                if (mapFiles.size > 1) {
                                    // Each sheet entry takes its title and the link it opens from
                                    // the same file's name and url.
                                    val sheetItems = mapFiles.map {
                                        BottomSheetMenuItem(
                                            interaction = {
                                                UrlOpener.openLink(this@JourneyAccessibilityDetailsFragment, it.name, it.url)
                                            },
                                            title = TextValue(it.name)
                                        )
                                    }
                                    // The sheet is shown from the host activity rather than from
                                    // this fragment.
                                    BottomSheetMenuUtil.show(requireActivity(), sheetItems)
                                } else {
                                    UrlOpener.openLink(
                                        this@JourneyAccessibilityDetailsFragment,
                                        mapFiles.first().name,
                                        mapFiles.first().url
                                    )
                                }
                            }
                        )
                    }

                    is TransportItem.StopItem -> AccessibilityStopCard(
                        stopItem = journeyItem,
                        onStopClick = {
                            findNavController().navigate(
                                (ClassLoaderUtils.loadClass("com.calberio.selderen.ui.ElevatorDetailsFragment")
                                    .newInstance() as Fragment).apply {
                                    // The target fragment class is loaded by name at runtime and
                                    // built with its no-argument constructor; these arguments pass
                                    // the stop point's id and name, and false marks the origin as
                                    // a stop point rather than a stop area.
                                    arguments = bundleOf(
                                        "ARG_ELEVATOR_DETAILS_FROM_ID" to journeyItem.stopPoint.id,
                                        "ARG_ELEVATOR_DETAILS_FROM_NAME" to journeyItem.stopPoint.name,
                                        "ARG_ELEVATOR_DETAILS_IS_FROM_STOPAREA" to false
                                    )
                                }
                            )
                        }
                    ) {
                        // This trailing lambda handles link clicks on the stop card through the
                        // view model's link opener, using this fragment's context.
                        viewModel.linkOpener.openLink(requireContext(), it)
                    }

                    is TransportItem.ServicesItem -> {
                        // Heading semantics let screen readers jump to the services section as a
                        // heading.
                        Text(
                            text = stringResource(R.string.accessibility_services_title),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium,
                            modifier = Modifier
                                .padding(horizontal = resolve(Spacing.horizontalPadding))
                                .padding(top = resolve(Spacing.topPadding))
                                .semantics { heading() }
                        )
                        AccessibilityContactCard(
                            onPhoneClick = { phoneNumber: String? ->
                                if (phoneNumber != null) {
                                    // Spaces are removed so the dialer receives a plain number
                                    val number = phoneNumber.replace(" ", "").trim()
                                    // ACTION_DIAL opens the dialer with the number filled in,
                                    // without placing the call; a null number does nothing, and
                                    // "01 23 45" is passed as "012345".
                                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel://$number")))
                                }
                            }
                        )
                        AccessibilityServicesCard()
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when the fragment comes back from the back stack,
        // so the accessibility roadmap click event is tracked each time the screen is shown.
        viewModel.sdkTagManager.track(ClickEvent.RI_ROADMAP_ACCESSIBILITY.value) {
            matomo { }
            solraren { }
        }
    }
}
