/*
 * Builds the route toolbar as a Compose view hosted in the given fragment, bound to LiveData for
 * origin, destination, progress and selected date. The layout is a column holding a from/to header
 * with a swap button overlaid at its end, followed by a row with the date selector. Each value is
 * observed as Compose state, so a new LiveData emission recomposes the affected controls. User
 * input is forwarded to RouteToolbarActions instead of being written back into the LiveData. The
 * progress value feeds the header and sets the alpha of the swap and date controls.
 */
package com.app.idfm.route

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.calberio.design.R
import com.calberio.core.R as CoreR
import com.calberio.design.compose.ui.ThemedComposeView
import com.calberio.design.compose.route.RouteHeaderFromTo
import com.calberio.design.compose.route.RouteHeaderSwapButton
import com.calberio.design.compose.utils.generateFloatAlphaState
import com.calberio.design.idfm.compose.components.route.IdfmRouteDateSelector
import com.calberio.feature.interop.route.RouteSelectedDate
import com.calberio.feature.interop.route.RouteToolbarActions
import com.calberio.feature.interop.route.RouteToolbarViewProvider
import com.calberio.feature.interop.route.ViaItem
import com.calberio.sdk.result.Event

class IdfmRouteToolbarViewProvider : RouteToolbarViewProvider {

    /**
     * Fixed answers to the provider interface: route settings are offered in the options menu, and
     * the view is reported as scrollable.
     */
    override fun showRouteSettingsInOptionsMenu() = true
    override fun isViewScrollable() = true

    override fun getView(
        actions: RouteToolbarActions,
        fragment: Fragment,
        from: LiveData<String>,
        to: LiveData<String>,
        via: LiveData<ViaItem?>,
        progress: LiveData<Float>,
        dateSelectedEvent: MutableLiveData<Event<Unit>>,
        selectedDate: MutableLiveData<RouteSelectedDate?>,
    ): View {
        return fragment.ThemedComposeView {

            // Until progress emits, the observed value is 0F, so every progress-driven control
            // starts out rendered as at 0.
            val progressState: State<Float> = progress.observeAsState(0F)
            // onSurface at half alpha, shared by the header background and, with its alpha
            // replaced, by the swap and date borders.
            val onSurfaceDimColor = MaterialTheme.colors.onSurface.copy(alpha = .5f)
            // Ties the date selector height to the same dimension resource used for toolbar button
            // size.
            val selectorHeight = dimensionResource(id = R.dimen.route_toolbar_button_size)

            // Outer 16dp padding with 16dp gaps between the header box and the date row.
            Column(
                Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {

                // route selectors
                Box(
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The unnamed 1.dp sits in the fourth parameter slot, and Kotlin accepts it
                    // among named arguments only because it keeps its own position. Both texts
                    // read as "" until their LiveData emits.
                    RouteHeaderFromTo(
                        from = from.observeAsState("").value,
                        to = to.observeAsState("").value,
                        backgroundRectColor = onSurfaceDimColor,
                        1.dp,
                        progress = progressState.value,
                        modifier = Modifier.padding(end = 8.dp),
                        onFromClick = { actions.onFromClick() },
                        onToClick = { actions.onToClick() },
                    )

                    // The alpha is applied twice: once as the border colour's alpha and again as a
                    // layer alpha over the button. The border therefore ends up at the square of
                    // the value, for example 0.5 gives an effective 0.25.
                    val swapButtonAlphaState: State<Float> =
                        progressState.value.generateFloatAlphaState(0.25f, 0.4f, "swap_alpha")

                    // CenterEnd alignment overlays the button on the right edge of the header,
                    // which leaves 8dp of end padding. The background comes after alpha in the
                    // chain, so it fades with the button. Swapping always passes via = null.
                    RouteHeaderSwapButton(
                        modifier =
                        Modifier
                            .align(alignment = Alignment.CenterEnd)
                            .border(
                                width = 1.dp,
                                color = onSurfaceDimColor.copy(alpha = swapButtonAlphaState.value),
                                shape = CircleShape
                            )
                            .alpha(alpha = swapButtonAlphaState.value)
                            .background(color = MaterialTheme.colors.surface, shape = CircleShape),
                        swapContentDescription = stringResource(id = CoreR.string.swap_route_from_to_fields),
                        onSwapFromToClicked = { actions.swapFromTo(via = null) }
                    )
                }

                // The date controls use the bounds 0.55f and 0.75f, so they fade over a different
                // progress range than the swap button. selectedDate is observed with no initial
                // value, so the selector receives null until it emits. A picked date goes to
                // actions.changeDate rather than being set on selectedDate.
                val dateButtonAlphaState: State<Float> =
                    progressState.value.generateFloatAlphaState(0.55f, 0.75f, "swap_date")

                // dates
                Row(
                    modifier = Modifier
                        .padding(end = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    /**
                     *  DATE SELECTOR
                     *
                     */
                    IdfmRouteDateSelector(
                        modifier = Modifier
                            .border(
                                width = 1.dp,
                                color = onSurfaceDimColor.copy(alpha = dateButtonAlphaState.value),
                                shape = MaterialTheme.shapes.medium
                            )
                            .height(height = selectorHeight)
                            .alpha(alpha = dateButtonAlphaState.value)
                            .weight(1f),
                        selectedDate = selectedDate.observeAsState().value,
                        backgroundColor = onSurfaceDimColor,
                        onCalendarClicked = { actions.onDateClick() },
                        onChangeDate = {
                            actions.changeDate(
                                date = it
                            )
                        },
                    )
                }
            }
        }
    }
}
