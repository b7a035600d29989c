/*
 * Replaces the parent's children with one themed Compose view holding a refresh button. The
 * isRefreshButtonEnabled flow drives the button's colors, which animate over 300 ms between an
 * enabled and a disabled palette. A click reports RouteStickyActions.REFRESH through onClick. The
 * enabled flag only changes colors, so clicks are reported in both states.
 */
package com.app.idfm.route

import android.widget.FrameLayout
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calberio.design.compose.ui.ThemedComposeView
import com.calberio.feature.interop.route.RouteStickyActions
import com.calberio.feature.interop.route.RouteStickyActionsViewProvider
import com.calberio.feature.interop.route.RouteStickyBindingVisibility
import com.ncapdevi.fragnav.NavigationFragment
import kotlinx.coroutines.flow.StateFlow

class IdfmRouteStickyActionsViewProvider : RouteStickyActionsViewProvider {
    override fun addLayout(
        fragment: NavigationFragment,
        parent: FrameLayout,
        onClick: (action: RouteStickyActions) -> Unit,
        isRefreshButtonEnabled: StateFlow<Boolean>,
    ) {
        // Clearing first means repeated addLayout calls leave a single button in the parent
        // instead of stacking copies.
        parent.removeAllViews()
        parent.addView(
            fragment.ThemedComposeView {
                // collectAsState starts from the flow's current value and recomposes the button
                // whenever a new value is emitted.
                val isEnabled by isRefreshButtonEnabled.collectAsState()
                // This animated color fills the button. It is white when enabled and the disabled
                // refresh color otherwise, moving between them over 300 ms.
                val refreshButtonColor by animateColorAsState(
                    targetValue = when (isEnabled) {
                        true -> colorResource(id = com.calberio.design.R.color.white)
                        false -> colorResource(id = com.calberio.design.idfm.compose.R.color.idfm_button_refresh_disabled_color)
                    },
                    animationSpec = tween(durationMillis = 300),
                    label = "animateColorAsStateAnimation"
                )
                // This color is used for the border, the icon tint and the label text, not for the
                // fill. It is the theme's primary color when enabled and the unselected grey
                // otherwise.
                val refreshButtonBackgroundColor by animateColorAsState(
                    targetValue = when (isEnabled) {
                        true -> MaterialTheme.colors.primary
                        false -> colorResource(id = com.calberio.design.R.color.grey_button_unselected)
                    },
                    animationSpec = tween(durationMillis = 300),
                    label = "animateColorAsStateAnimation"
                )
                // The enabled flag is not passed to the button itself, so onClick fires even while
                // the disabled colors are shown.
                OutlinedButton(
                    onClick = { onClick(RouteStickyActions.REFRESH) },
                    shape = RoundedCornerShape(20.dp),
                    border = BorderStroke(1.dp, refreshButtonBackgroundColor),
                    modifier = Modifier.padding(bottom = 24.dp),
                    colors = ButtonDefaults.outlinedButtonColors(backgroundColor = refreshButtonColor)
                ) {
                    Icon(
                        painter = painterResource(id = com.calberio.design.R.drawable.ic_route_refresh),
                        contentDescription = null,
                        tint = refreshButtonBackgroundColor
                    )
                    // An 8 dp gap separates the icon from the label.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        stringResource(com.calberio.core.R.string.empty_refresh_button_title),
                        color = refreshButtonBackgroundColor
                    )
                }
            }
        )
    }

    /**
     * The body is empty, so the parent's views are left unchanged for every visibility value.
     */
    override fun updateVisibility(
        parent: FrameLayout,
        visibility: RouteStickyBindingVisibility
    ) {
    }
}
