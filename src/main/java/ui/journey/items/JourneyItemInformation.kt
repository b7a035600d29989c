/*
 * Renders an information journey item as a full-width card with an expandable header, and derives
 * both the header icon and the optional body text from item.type. The type is parsed twice: once
 * as an action type for the icon, and once as a period that supplies the body string resource and
 * the tracking key. Tapping the header sends a tracking event for that period. When the period is
 * null, the body stays empty and no event is sent.
 */
package ui.journey.items

import analytics.FeedbackTracker
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.core.design.ui.R
import app.design.route.toActionIconRes
import app.design.route.toStringResId
import app.design.route.toTrackingKey
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import app.routev2.information.JourneyInformation
import app.journey4.JourneyItem
import com.calberio.design.compose.ui.trackingLocal as LocalTracker
import design.compose.common.AppCard
import design.compose.common.ClickableHtmlText
import design.compose.common.ExpendableLayout

@Composable
fun JourneyItemInformation(
    item: JourneyItem.Information,
    modifier: Modifier = Modifier
) {
    AppCard(
        modifier = modifier.fillMaxWidth()
    ) {
        // Any null along this chain, a missing type or one that names no action, falls back to
        // the round-arrow drawable. Keyed on type so the lookup reruns only when it
        // changes.
        val icon = remember(item.type) {
            item.type?.let { JourneyInformation.ActionType.fromValue(it) }?.toActionIconRes()
                ?: R.drawable.ds_appwidget_round_arrow
        }
        // Period2.fromValue receives the nullable type directly, whereas the action-type lookup
        // above guards against null before parsing.
        val period = remember(item.type) {
            JourneyInformation.Period2.fromValue(item.type)
        }
        // Keyed on period, so the string resource is looked up again only when the parsed period
        // changes; a null result leaves the expandable section without a body.
        val durationContent = remember(period) {
            period?.toStringResId()
        }

        Column(modifier = Modifier.animateContentSize()) {
            // The tracker is read here during composition because a CompositionLocal's current
            // value cannot be read inside the non-composable onClick lambda.
            val tracker = LocalTracker.current
            ExpendableLayout(
                headerText = item.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(SpacingTokens.medium.resolveSpacing()),
                iconRes = icon,
                onClick = { trackJourneyLine(period = period, tracking = tracker) },
                content = {
                    durationContent?.let {
                        // The divider and text are emitted only when durationContent is non-null.
                        Divider(
                            modifier = Modifier.padding(horizontal = SpacingTokens.medium.resolveSpacing())
                        )
                        ClickableHtmlText(
                            text = stringResource(it),
                            modifier = Modifier.padding(SpacingTokens.medium.resolveSpacing())
                        )
                    }
                }
            )
        }
    }
}

/**
 * Does nothing when the period is null or has no tracking key; otherwise it tracks that key with
 * empty solraren and matomo blocks.
 */
private fun trackJourneyLine(period: JourneyInformation.Period2?, tracking: FeedbackTracker) {
    period?.toTrackingKey()?.let { key ->
        tracking.track(key) {
            solraren {
            }
            matomo {
            }
        }
    }
}
