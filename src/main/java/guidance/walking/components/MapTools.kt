/*
 * Draws the overlay controls for walking guidance on top of the map. MapTools places a column of
 * camera and voice buttons at the top end, a column at the bottom end with the locate button, an
 * optional geofencing button and a recalculation panel, and a low-accuracy banner at the bottom
 * centre. The camera buttons ask CameraMode for their icon, and a null icon means the button is
 * not drawn. Every value arrives as a parameter and every user action leaves through a callback
 * lambda, so the only state kept here is animation state.
 */
package guidance.walking.components

import accessibility.compassContentDescription
import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import camera.CameraMode
import designsystem.button.ButtonSize
import designsystem.button.StyledButton
import designsystem.button.buttonStyle
import designsystem.compose.toColor
import designsystem.compose.toDp
import designsystem.compose.toShape
import app.icons2.ColorTokens
import designsystem.tokens.DisabledColorTokens
import app.icons2.ShapeTokens
import app.icons2.SpacingTokens
import guidance.R
import app.guidance2.GuidanceOptions
import app.guidance2.MapToolsRefreshOptions
import app.guidance.VocalisationState
import app.guidance.VocalisationStatus

/**
 * Shows the locate-me button only while the camera is free. The animated value goes into Button's
 * shadow parameter, which is its alpha, so the button fades in over 200 ms after a 100 ms delay
 * when the camera becomes free and fades out the same way when it leaves that mode. Passing
 * selected = isFree also makes the button focusable only while it is free.
 */
@Composable
fun CenterLocationButton(
    cameraState: CameraMode,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    val fading = animateFloatAsState(
        targetValue = if (cameraState.isFree()) 1f else 0f,
        label = "fading center user location",
        animationSpec = tween(
            durationMillis = 200,
            delayMillis = 100,
            easing = LinearEasing
        )
    )
    // The string is read here because stringResource is composable and cannot be called inside the
    // non-composable semantics lambda.
    val centerUserDescription = stringResource(id = R.string.centre_user_location)
    Button(
        icon = R.drawable.ic_center_location,
        onClick = onClick,
        modifier = modifier.semantics(mergeDescendants = false) {
            contentDescription = centerUserDescription
        },
        shadow = fading.value,
        selected = cameraState.isFree(),
    )
}

/**
 * The alpha parameter has two jobs. Any non-zero value fades the compass to fully visible, enables
 * it and makes it focusable. The same number is also the icon's rotation in degrees. With alpha 0
 * the compass is hidden and disabled. With alpha 45 it is fully opaque and its icon is turned 45
 * degrees.
 */
@Composable
fun CompassButton(
    cameraState: CameraMode,
    alpha: Float,
    onClick: () -> Unit
) {
    val fading = animateFloatAsState(
        targetValue = if (alpha != 0f) 1f else 0f,
        label = "fading compass",
        animationSpec = tween(
            durationMillis = 200,
            delayMillis = 100,
            easing = LinearEasing
        )
    )
    // If CameraMode has no compass icon, nothing is drawn, not even the circular surface.
    cameraState.compassIcon()?.let {
        Surface(
            onClick = onClick,
            modifier = Modifier
                .size(40.dp)
                .alpha(fading.value)
                .focusable(alpha != 0f),
            enabled = alpha != 0f,
            shape = CircleShape,
            color = ColorTokens.buttonContainer().toColor(),
            shadowElevation = 6.dp,
        ) {
            // The icon follows the map bearing
            Icon(
                painter = painterResource(id = it),
                contentDescription = compassContentDescription,
                modifier = Modifier.rotate(alpha),
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * Renders one pill-shaped card holding a single Text. The first string is in the default style,
 * and the second follows it in bold in the highlight colour.
 */
@Composable
fun LowLocationAccuracy(modifier: Modifier = Modifier) {
    val lowLocationAccuracy = stringResource(id = R.string.low_location_accuracy)
    val message = stringResource(id = R.string.little_map_on_screen)
    ElevatedCard(
        modifier = modifier,
        shape = CircleShape,
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 6.dp),
    ) {
        Text(
            buildAnnotatedString {
                append(lowLocationAccuracy)
                withStyle(
                    SpanStyle(
                        color = ColorTokens.highlight().toColor(),
                        fontWeight = FontWeight.Bold,
                    )
                ) {
                    // The space sits inside the styled span, so the two strings are kept apart
                    // without a separate unstyled append.
                    append(" ")
                    append(message)
                }
            },
            modifier = Modifier.padding(
                horizontal = SpacingTokens.spacingMToken().toDp(),
                vertical = SpacingTokens.spacingSToken().toDp(),
            ),
        )
    }
}

/**
 * CameraMode supplies the icon through secondaryOption(), and the button is skipped when that is
 * null. forcedSize 0 removes the 10 dp default icon padding in Button, so this icon fills the
 * whole 40 dp circle.
 */
@Composable
private fun MapRenderingButton(
    cameraState: CameraMode,
    onClick: () -> Unit
) {
    cameraState.secondaryOption()?.let {
        val mapRenderingButtonDescription = stringResource(id = R.string.rotate_map)
        Button(
            icon = it,
            onClick = onClick,
            modifier = Modifier.semantics(mergeDescendants = false) {
                contentDescription = mapRenderingButtonDescription
            },
            forcedSize = 0.dp,
        )
    }
}

@Composable
private fun CenterJourneyButton(
    cameraState: CameraMode,
    options: GuidanceOptions,
    onClick: () -> Unit
) {
    // optionSelector() returns a function from GuidanceOptions to an icon resource. A null result
    // hides the button, so the current camera mode and the options together decide whether it
    // appears.
    cameraState.optionSelector().invoke(options)?.let {
        val centerLocationDescription = stringResource(id = R.string.centre_journey)
        Button(
            icon = it,
            onClick = onClick,
            modifier = Modifier.semantics { contentDescription = centerLocationDescription },
        )
    }
}

/**
 * Maps the three-way status onto the button. DISABLED gives a disabled button with the disabled
 * icon tint. ON gives the filled icon and marks the button selected. Any other status gives the
 * outlined icon, enabled but not selected.
 */
@Composable
private fun VocalizationButton(
    vocalisationState: VocalisationStatus,
    onClick: () -> Unit
) {
    val enabled = vocalisationState != VocalisationStatus.DISABLED
    val activated = vocalisationState == VocalisationStatus.ON
    val voiceOverButtonDescription = stringResource(
        id = R.string.voice_over_button_description,
    )
    val icon = if (activated) R.drawable.ic_volume_up_filled else R.drawable.ic_volume_up_outlined
    Button(
        icon = icon,
        onClick = onClick,
        modifier = Modifier
            .semantics {
                contentDescription = voiceOverButtonDescription
            }
            .selectable(
                selected = activated,
                enabled = enabled,
                onClick = onClick,
            ),
        enabled = enabled
    )
}

/**
 * Lays out the overlay inside a Box padded 24 dp horizontally and 16 dp vertically. compassAlphaO
 * drives the compass button, while compassAlpha is passed only to GeofencingZoneButton.
 * showLowLocationAccuracy is shown in one of two places depending on whether a recalculation is in
 * progress.
 */
@Composable
fun MapTools(
    showLowLocationAccuracy: Boolean,
    compassAlpha: Float?,
    shallRefresh: Boolean,
    cameraState: CameraMode,
    options: GuidanceOptions,
    compassAlphaO: Float,
    vocalisationState: VocalisationState,
    refreshOptions: MapToolsRefreshOptions,
    onCenterJourney: () -> Unit,
    onLocateMe: () -> Unit,
    onMapRendering: () -> Unit,
    onClickVocalization: () -> Unit,
    onCameraToNorth: () -> Unit,
    onShowGeofencingZone: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp, vertical = 16.dp)
    ) {
        Column(
            modifier = Modifier.align(Alignment.TopEnd),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSToken().toDp()),
        ) {
            CenterJourneyButton(
                cameraState = cameraState,
                options = options,
                onClick = onCenterJourney
            )
            MapRenderingButton(
                cameraState = cameraState,
                onClick = onMapRendering
            )
            // The voice button exists only when its feature flag is set. Otherwise the column
            // closes up around the missing slot.
            if (vocalisationState.featureFlag) {
                VocalizationButton(
                    vocalisationState = vocalisationState.status,
                    onClick = onClickVocalization
                )
            }
            CompassButton(
                cameraState = cameraState,
                alpha = compassAlphaO,
                onClick = onCameraToNorth,
            )
        }
        Column(
            modifier = Modifier.align(Alignment.BottomEnd),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSToken().toDp()),
            horizontalAlignment = Alignment.End,
        ) {
            CenterLocationButton(
                cameraState = cameraState,
                modifier = Modifier.align(Alignment.End),
                onClick = onLocateMe,
            )
            // The geofencing button is added only when shallRefresh is true.
            if (shallRefresh) {
                GeofencingZoneButton(compassAlpha, onShowGeofencingZone)
            }
            // The recalculation panel slides in and out with isRecalculating(). It holds the
            // refresh card and, when accuracy is low, the banner beneath it.
            AnimatedVisibility(
                visible = refreshOptions.isRecalculating(),
                label = "Low location when recalculating"
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSToken().toDp()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    RefreshJourneyCard(
                        showRefreshCalculating = refreshOptions.showRefreshJourney(),
                        onRefreshJourney = refreshOptions.onRefreshJourney()
                    )
                    if (showLowLocationAccuracy) {
                        LowLocationAccuracy()
                    }
                }
            }
        }
        // This condition is the exact opposite of the in-panel placement, so the banner is drawn
        // at most once. With low accuracy while recalculating, it appears under the refresh card
        // at the bottom end. With low accuracy and no recalculation, it appears here at the bottom
        // centre.
        AnimatedVisibility(
            visible = showLowLocationAccuracy && !refreshOptions.isRecalculating(),
            modifier = Modifier.align(Alignment.BottomCenter),
            label = "Low location when not recalculating"
        ) {
            LowLocationAccuracy()
        }
    }
}

/**
 * A full-width card with a message and a refresh button. The message takes weight 1f, so it fills
 * whatever width the button leaves. Its polite live region lets accessibility services announce it
 * without interrupting. While showRefreshCalculating is true, a 16 dp spinner appears before the
 * button label, and animateContentSize smooths the button's change in width.
 */
@Composable
fun RefreshJourneyCard(
    showRefreshCalculating: Boolean,
    modifier: Modifier = Modifier,
    onRefreshJourney: () -> Unit
) {
    ElevatedCard(
        modifier = modifier.fillMaxWidth(),
        shape = ShapeTokens.shapeLargeToken().toShape(),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 6.dp),
    ) {
        Row(
            modifier = Modifier.padding(SpacingTokens.spacingSToken().toDp()),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSToken().toDp()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(id = R.string.refresh_journey_message),
                modifier = Modifier.weight(1f).semantics { liveRegion = LiveRegionMode.Polite },
            )
            StyledButton(
                onClick = onRefreshJourney,
                style = buttonStyle(ButtonSize.Medium),
                modifier = Modifier.animateContentSize(),
            ) {
                // Spinner while the journey is being recalculated
                AnimatedVisibility(visible = showRefreshCalculating) {
                    CircularProgressIndicator(modifier = Modifier.size(16.dp))
                }
                Text(stringResource(id = R.string.refresh_journey))
            }
        }
    }
}

/**
 * The shared 40 dp round button used by every button here except the compass. shadow is applied as
 * alpha, and selected only controls focusability, not any selected semantics. forcedSize is the
 * icon padding inside the circle. The icon's own contentDescription is null, so callers set the
 * description through the modifier. The tint is the primary colour when enabled and the disabled
 * icon colour otherwise.
 */
@Composable
private fun Button(
    @DrawableRes icon: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    forcedSize: Dp = 10.dp,
    shadow: Float = 1f,
    selected: Boolean = true
) {
    Surface(
        onClick = onClick,
        modifier = modifier
            .size(40.dp)
            .alpha(shadow)
            .focusable(selected)
            .semantics { role = Role.Button },
        enabled = enabled,
        shape = CircleShape,
        color = ColorTokens.buttonContainer().toColor(),
        shadowElevation = 6.dp,
    ) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.padding(forcedSize),
            tint = if (enabled) {
                ColorTokens.primary().toColor()
            } else {
                DisabledColorTokens.icon().toColor()
            },
        )
    }
}
