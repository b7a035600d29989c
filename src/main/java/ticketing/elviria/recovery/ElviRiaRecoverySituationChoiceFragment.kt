/*
 * Shows a recovery choice screen: a card on a gradient background holds a heading and two tappable
 * rows, separated by dividers. The first row opens the device list fragment made by
 * newInstance(false). The second row opens the lost-device information screen and shows a
 * new-feature indicator. Both rows are built by Entry from a text and a click callback. The
 * toolbar config from the superclass keeps its content but gets a fixed background color and zero
 * elevation.
 */
package ticketing.elviria.recovery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import design.compose.common.GradientBackground as AppBackground
import com.calberio.design.compose.ui.ComposeFragment
import design.compose.common.AppCard
import designsystem.R as DesignR
import elviria.recovery.ElviRiaRecoveryDeviceListFragment
import app.util.getColorCompat
import icons.R as IconsR
import app.recovery.lostdevice.LostDeviceInformationFragment
import app.bottombar.ToolbarConfig
import app.nfc.ui.navigate
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import ticketing.R

/**
 * The toolbar title comes from the string resource passed to ComposeFragment, separate from the
 * heading drawn inside the card.
 */
class ElviRiaRecoverySituationChoiceFragment : ComposeFragment(titleRes = R.string.multimnl_recovery_situation_choice_toolbar_title) {

    @Composable
    override fun SetContent() {
        AppBackground {
            AppCard(modifier = Modifier.padding(resolveSpacing(SpacingTokens.spacingSm))) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Heading semantics let accessibility services jump straight to this title.
                    Text(
                        text = stringResource(R.string.multimnl_recovery_situation_choice_title),
                        modifier = Modifier
                            .semantics { heading() }
                            .padding(resolveSpacing(SpacingTokens.spacingXs)),
                        style = MaterialTheme.typography.subtitle1
                    )

                    Divider()

                    // Each tap pushes a new fragment through the fragment's nav controller, and
                    // newInstance is given false here.
                    Entry(stringResource(R.string.multimnl_recovery_situation_choice_lost_smartphone)) {
                        findNavController().navigateTo(ElviRiaRecoveryDeviceListFragment.newInstance(false))
                    }

                    Divider()

                    // Only this row sets indicateNewFeature, so only it draws the small indicator
                    // icon.
                    Entry(stringResource(R.string.multimnl_recovery_situation_choice_replace_smartphone), indicateNewFeature = true) {
                        findNavController().navigateTo(LostDeviceInformationFragment())
                    }
                }
            }
        }
    }

    /**
     * The clickable sits after the caller's modifier and before the padding, so the padded area is
     * part of the tap target and the whole row fires onItemClick with a button role.
     */
    @Composable
    fun Entry(
        title: String,
        modifier: Modifier = Modifier,
        indicateNewFeature: Boolean = false,
        onItemClick: () -> Unit
    ) {
        Row(
            modifier = modifier
                .clickable(role = Role.Button, onClick = onItemClick)
                .padding(resolveSpacing(SpacingTokens.spacingXs)),
            horizontalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingXs)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The box has a fixed 40dp size and centres both icons on top of each other. A Box
            // draws later children above earlier ones, so the entry icon is drawn over the 10dp
            // indicator when the indicator is shown.
            Box(
                modifier = Modifier.size(40.dp),
                contentAlignment = Alignment.Center
            ) {
                if (indicateNewFeature) {
                    Icon(
                        painter = painterResource(IconsR.drawable.ic_new_feature_indicator),
                        contentDescription = null,
                        modifier = Modifier.size(10.dp),
                        tint = MaterialTheme.colors.primary
                    )
                }
                // Icon mirrored horizontally
                Icon(
                    painter = painterResource(DesignR.drawable.ic_entry),
                    contentDescription = null,
                    modifier = Modifier.graphicsLayer(rotationY = 180f),
                    tint = Color.Unspecified
                )
            }
            // Weight 1f gives the text all width left over after the 40dp box and the 20dp
            // chevron, which pushes the chevron to the row's end.
            Text(text = title, modifier = Modifier.weight(1f))
            // All icons pass a null contentDescription, so screen readers announce only the row's
            // text.
            Icon(
                painter = painterResource(IconsR.drawable.ic_chevron),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color.Unspecified
            )
        }
    }

    /**
     * Returns null when the superclass gives no toolbar; otherwise it changes that same config
     * object and returns it.
     */
    override fun hasToolbar(): ToolbarConfig? {
        val toolbar = super.hasToolbar()
        if (toolbar != null) {
            val context = context
            // If the fragment is not attached, context is null and bgColor is set to null instead
            // of the toolbar background color.
            toolbar.bgColor = context?.let { it.getColorCompat(DesignR.color.toolbar_background) }
            // Zero elevation removes the toolbar's shadow.
            toolbar.elevation = 0f
            return toolbar
        }
        return null
    }
}
