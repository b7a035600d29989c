/*
 * Renders one bike-park step of a trip roadmap as Compose UI. RoadMapBikeParkStep takes a
 * BikeParkStep and, inside a card, shows up to two BikePark blocks: one for the step's bike park
 * and one for its bike-park stop. Each block's title resource, transport mode and actions come
 * from the place or stop type string through the String extensions, falling back to the step's own
 * mode when the type is unmapped. BikePark draws the operator title, an optional info row and an
 * actions row, and forwards location and action clicks to the shared TripStepListener. The isFirst
 * and isLast flags decide whether the header and the distance footer appear and whether titles and
 * actions stay interactive.
 */
package roadmap.steps

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.actionlist.ActionsList
import app.actionlist.toActionsList
import app.actionmapper.toActions
import app.action.Action
import app.actions.ActionOptions
import app.actionsrow.ActionsRow
import app.card.StepCard
import app.colors.parseColor
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import maps.LatLng2
import app.modifiers.thenIf
import app.resources6.StringIds2
import app.line3.TransportMode
import app.trip.state.TripStepListener
import app.trip.steps.BikeParkStep
import com.calberio.model.core.data.network.AppNetwork
import roadmap.components.RoadMapStartHeaderTitle
import roadmap.components.StepDistanceAndDuration
import roadmap.stepheader.stepHeaderModifier
import roadmap.stepstate.lastStepModifier
import dalrovio.RoadMapOperatorStepTitle

// Maps an information key to the text shown next to the info icon.
fun String.toInfoTitleRes(): Int? = when (this) {
    "SECURE_BIKE_PARK_INFORMATION" -> StringIds2.secure_bike_park_information
    else -> null
}

// Maps a place type to the matching transport mode.
fun String.toBikeParkType(): TransportMode? = when (this) {
    "BIKEPARK" -> TransportMode.BIKEPARK
    "SECUREBIKEPARK" -> TransportMode.SECUREBIKEPARK
    else -> null
}

// Maps a place type to its title.
fun String.toBikeParkTitleRes(): Int? = when (this) {
    "BIKEPARK" -> StringIds2.bike_park
    "SECUREBIKEPARK" -> StringIds2.secure_bike_park
    else -> null
}

/**
 * Draws one bike-park block inside the step card, either for the bike park or for the stop. When
 * hideActions is true, the title gets no click handler and no actions row is drawn.
 */
@Composable
fun BikePark(
    title: String,
    titleRes: Int?,
    transportMode: TransportMode,
    subtitle: String?,
    actions: ActionsList<Action>,
    operator: AppNetwork.Operator?,
    listener: TripStepListener,
    latLng: LatLng2,
    modeIconRes: Int,
    modeColorRes: Int,
    hideActions: Boolean = false
) {
    Column(
        modifier = Modifier.padding(horizontal = SpacingTokens.spacingSm.resolveSpacing())
    ) {
        // The color is recomputed only when the operator's primary color string changes. It is
        // null when there is no operator or no primary color, and in that case null is passed on
        // to ActionsRow.
        val operatorColor = remember(operator?.primaryColor) {
            operator?.primaryColor?.let { Color(it.parseColor(Color.Black.toArgb())) }
        }
        // A null titleRes gives a null titleText, so the title component then has only the raw
        // title string to show.
        val resolvedTitle = titleRes?.let { stringResource(it) }
        val titleStyle = MaterialTheme.typography.body2
        val onTitleClick = { listener.onLocationClick(latLng) }
        // Passing a null onClick for hidden actions keeps a last step's title from opening its
        // location.
        RoadMapOperatorStepTitle(
            transportMode,
            title,
            operator,
            modeIconRes,
            modeColorRes,
            titleText = resolvedTitle,
            textStyle = titleStyle,
            hideActions = hideActions,
            onClick = if (!hideActions) onTitleClick else null
        )
        // This check uses the raw subtitle rather than its mapped text. An unmapped information
        // key still adds the divider even though no info row follows it.
        if (subtitle != null || actions.isNotEmpty()) {
            Divider(modifier = Modifier.padding(vertical = SpacingTokens.spacingSm.resolveSpacing()))
        }
        // Only keys known to toInfoTitleRes produce a row. For example,
        // "SECURE_BIKE_PARK_INFORMATION" shows the secure bike park information text, and any
        // other key shows nothing.
        subtitle?.toInfoTitleRes()?.let { infoRes ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm.resolveSpacing()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(DrawableIds.ic_info),
                    contentDescription = stringResource(StringIds2.info_icon),
                    modifier = Modifier.size(20.dp)
                )
                Text(
                    text = stringResource(infoRes),
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typography.body2
                )
            }
        }
        // Each tapped action is handed unchanged to listener.onActionClick.
        if (!hideActions) {
            ActionsRow(
                actions,
                Modifier.padding(vertical = SpacingTokens.spacingSm.resolveSpacing()),
                operatorColor
            ) { listener.onActionClick(it) }
        }
    }
}

/**
 * Lays out one bike-park step of the roadmap. It shows the bike park and the bike-park stop,
 * either of which may be null, followed by a distance footer or a spacer. The isFirst flag
 * controls the header and the footer, and isLast is passed down as hideActions and also styles the
 * card.
 */
@Composable
fun RoadMapBikeParkStep(
    step: BikeParkStep,
    listener: TripStepListener,
    operator: AppNetwork.Operator?,
    modeIconRes: Int,
    modeColorRes: Int,
    modifier: Modifier = Modifier,
    isFirst: Boolean = false,
    isLast: Boolean = false
) {
    Row(
        modifier = modifier
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .stepHeaderModifier()
                .padding(end = SpacingTokens.spacingSm.resolveSpacing())
        ) {
            // The first step skips the start header, matching the spacer used instead of the
            // distance footer at the end.
            if (!isFirst) {
                RoadMapStartHeaderTitle(step)
            }
            // thenIf applies lastStepModifier only when this is the last step. Other steps keep
            // just the width and vertical padding.
            StepCard(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpacingTokens.spacingXs.resolveSpacing())
                    .thenIf(isLast, Modifier.lastStepModifier())
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The section header appears only when both parts are present, so a step with
                    // a single part shows that block directly.
                    if (step.bikePark != null && step.bikeParkStop != null) {
                        Text(
                            text = stringResource(StringIds2.bike_park_header),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = SpacingTokens.spacingSm.resolveSpacing())
                                .padding(
                                    top = SpacingTokens.spacingXs.resolveSpacing(),
                                    bottom = SpacingTokens.spacingSm.resolveSpacing()
                                ),
                            style = MaterialTheme.typography.h6
                        )
                    }
                    // A place with no name falls back to an empty title string. titleRes can then
                    // still supply readable text through toBikeParkTitleRes.
                    step.bikePark?.let { bikePark ->
                        val bikeTitle = bikePark.place.name ?: ""
                        val titleRes = remember(bikePark.place.type) {
                            bikePark.place.type?.toBikeParkTitleRes()
                        }
                        // The mode is derived from the place type. For example, "SECUREBIKEPARK"
                        // gives TransportMode.SECUREBIKEPARK, while a null or unknown type such as
                        // "PARKING" falls back to step.mode.
                        val bikeParkType = remember(bikePark.place.type) {
                            bikePark.place.type?.toBikeParkType() ?: step.mode
                        }
                        // Actions are built with options carrying the chosen mode's code and
                        // enabled = true. Null actions become an empty list, which, without a
                        // subtitle, also suppresses the divider inside BikePark.
                        val actions = remember(bikePark.actions) {
                            (bikePark.actions?.toActions(
                                options = ActionOptions(bikeParkType.code, enabled = true)
                            ) ?: emptyList()).toActionsList()
                        }
                        BikePark(
                            title = bikeTitle,
                            titleRes = titleRes,
                            transportMode = bikeParkType,
                            subtitle = bikePark.informationKey,
                            actions = actions,
                            operator = operator,
                            listener = listener,
                            latLng = bikePark.place.latLng,
                            modeIconRes = modeIconRes,
                            modeColorRes = modeColorRes,
                            hideActions = isLast
                        )
                    }
                    // This divider separates the two blocks and uses the same both-present
                    // condition as the header.
                    if (step.bikePark != null && step.bikeParkStop != null) {
                        Divider()
                    }
                    // The stop block passes a null subtitle, so it never shows an info row. Its
                    // title, mode and actions all come from the nested stop, each with the same
                    // fallbacks as the bike park block.
                    step.bikeParkStop?.let { bikeParkStop ->
                        val stopTitle = bikeParkStop.stop?.name ?: ""
                        val titleRes = remember(bikeParkStop.stop?.type) {
                            bikeParkStop.stop?.type?.toBikeParkTitleRes()
                        }
                        val bikeParkType = remember(bikeParkStop.stop?.type) {
                            bikeParkStop.stop?.type?.toBikeParkType() ?: step.mode
                        }
                        val actions = remember(bikeParkStop.stop?.actions) {
                            (bikeParkStop.stop?.actions?.toActions(
                                options = ActionOptions(bikeParkType.code, enabled = true)
                            ) ?: emptyList()).toActionsList()
                        }
                        BikePark(
                            title = stopTitle,
                            titleRes = titleRes,
                            transportMode = bikeParkType,
                            subtitle = null,
                            actions = actions,
                            operator = operator,
                            listener = listener,
                            latLng = bikeParkStop.stop.latLng,
                            modeIconRes = modeIconRes,
                            modeColorRes = modeColorRes,
                            hideActions = isLast
                        )
                    }
                    // Non-first steps end with their distance and duration. The first step gets
                    // only a small spacer, so the card keeps its bottom padding.
                    if (!isFirst) {
                        StepDistanceAndDuration(
                            step,
                            Modifier.padding(horizontal = SpacingTokens.spacingSm.resolveSpacing())
                        )
                    } else {
                        Spacer(modifier = Modifier.height(SpacingTokens.spacingSm.resolveSpacing()))
                    }
                }
            }
        }
    }
}
