/*
 * Shows a journey's information as a vertical list: an optional semibold title, then one divider
 * and one expandable row per item. JourneyInformationLayout passes its horizontal padding and a
 * small vertical padding down to JourneyInformationItemLayout for each item. Each row turns the
 * item's type into an icon and its description into a string resource through the two mapping
 * extensions at the end, then shows that text as clickable HTML with underlined primary-colour
 * links.
 */
package com.calberio.design.compose.route

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp

import com.calberio.core.R
import design.compose.common.ClickableHtmlText
import design.compose.common.ExpendableLayout
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.AnnotatedStringStyles
import com.calberio.design.compose.util.spacings
import com.calberio.feature.interop.route.JourneyInformation
import com.calberio.feature.interop.route.JourneyInformation.InformationItem
import com.calberio.feature.interop.route.JourneyInformation.InformationItemDescription
import com.calberio.feature.interop.route.JourneyInformation.InformationItemType

@Composable
fun JourneyInformationLayout(
    journeyInformation: JourneyInformation,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier,
) {
    // Size changes of the column, such as a row expanding or collapsing, are animated with a
    // spring instead of jumping.
    Column(
        modifier = modifier.animateContentSize(spring()),
    ) {
        // A null title emits nothing, so the list then starts directly with the first divider.
        journeyInformation.title?.let { journeyTitle ->
            Text(
                text = journeyTitle,
                modifier = Modifier
                    .padding(horizontal = horizontalPadding)
                    .padding(bottom = MaterialTheme.spacings.medium),
                style = MaterialTheme.typography.body2,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // Each item is preceded by a divider and none follows the last one, so three items give
        // three dividers; an empty list shows only the title.
        journeyInformation.items.forEach { item: InformationItem ->
            Divider()
            JourneyInformationItemLayout(
                item = item,
                horizontalPadding = horizontalPadding,
                itemModifier = Modifier.padding(vertical = MaterialTheme.spacings.small),
            )
        }
    }
}

/**
 * Draws one item; modifier sizes the whole full-width row, while itemModifier plus the horizontal
 * padding goes only to the expandable header.
 */
@Composable
fun JourneyInformationItemLayout(
    item: InformationItem,
    horizontalPadding: Dp,
    modifier: Modifier = Modifier,
    itemModifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // Keyed on the type, so the icon lookup reruns only when the type changes; a null type
        // gives a null iconRes.
        val icon = remember(item.type) {
            item.type?.let {
                it.getIconRes()
            }
        }

        ExpendableLayout(
            title = item.title,
            modifier = itemModifier.padding(horizontal = horizontalPadding),
            iconRes = icon,
        ) {
            // Keyed on the description value; a null description yields null, and the expanded
            // body then shows no text.
            val description = remember(item.description) {
                item.description?.let {
                    it.getDescriptionRes()
                }
            }
            // Passed as the link span's action label, so each link carries this role description.
            val actionLabel = stringResource(id = R.string.link_text_view_role_description)
            description?.also { descriptionRes ->
                ClickableHtmlText(
                    text = stringResource(id = descriptionRes),
                    modifier = Modifier
                        .padding(horizontal = horizontalPadding)
                        .padding(bottom = MaterialTheme.spacings.small),
                    spanStyle = AnnotatedStringStyles.linkSpanStyle(
                        color = MaterialTheme.colors.primary,
                        decoration = TextDecoration.Underline,
                        actionLabel = actionLabel,
                    ),
                )
            }
        }
    }
}

/**
 * Renders the layout inside the preview theme with default spacing as the horizontal padding.
 */
@Composable
private fun JourneyInformationPreview() {
    PreviewInstantTheme {
        JourneyInformationLayout(
            journeyInformation = defaultJourneyInformation(),
            horizontalPadding = MaterialTheme.spacings.default,
        )
    }
}

/**
 * The when is used as an expression with no else branch, so it must cover every type; a new type
 * needs its icon added here.
 */
fun InformationItemType.getIconRes(): Int {
    return when (this) {
        InformationItemType.INFO -> R.drawable.ic_info_outline_black_24dp
    }
}

/**
 * Likewise exhaustive: each description value maps to exactly one string resource, which the row
 * renders as HTML.
 */
fun InformationItemDescription.getDescriptionRes(): Int {
    return when (this) {
        InformationItemDescription.SECURE_BIKE_PARKING -> R.string.path_information_secure_bike_parking
        InformationItemDescription.BIKE_IN_TRAIN -> R.string.path_information_bike_in_train
        InformationItemDescription.WHAT_IS_PARIS2024 -> R.string.path_information_paris_2024
    }
}
