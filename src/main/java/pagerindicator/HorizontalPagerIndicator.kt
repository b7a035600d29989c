/*
 * Renders a horizontal page indicator: a background container holding a previous-arrow button, a
 * row of page dots and a next-arrow button. The caller owns the current page; the indicator only
 * reads pageIndex and pageCount and reports navigation requests through onScrollToIndex with the
 * neighbouring index. The arrows are enabled from the same bounds checks used for their tints, so
 * a disabled arrow also looks dimmed.
 */
package pagerindicator

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.R as DesignSystemR
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing
import widget.R

/**
 * Indicateur horizontal de page pour les pagers de widgets.
 *
 * Affiche des points indicateurs pour chaque page avec flèches de navigation.
 *
 * @param pageIndex Index de la page active.
 * @param pageCount Nombre total de pages.
 * @param activeIndicatorDrawable Painter pour l'indicateur actif.
 * @param modifier Modificateur Compose.
 * @param inactiveIndicatorShape Forme des indicateurs inactifs.
 * @param indicatorSize Taille des indicateurs inactifs (défaut: 6.dp).
 * @param spacing Espacement entre indicateurs.
 * @param colorId Couleur de fond du conteneur.
 * @param onScrollToIndex Callback pour naviguer vers une page spécifique.
 */
@Composable
fun HorizontalPagerIndicator(
    pageIndex: Int,
    pageCount: Int,
    activeIndicatorDrawable: Painter,
    modifier: Modifier = Modifier,
    inactiveIndicatorShape: Shape = CircleShape,
    indicatorSize: Dp = 6.dp,
    spacing: Dp = resolveSpacing(SpacingTokens.spacingSm),
    colorId: Int = DesignSystemR.color.pager_indicator_background,
    onScrollToIndex: (Int) -> Unit,
) {
    // False on the first page, so the previous button never requests index -1.
    val previousEnabled: Boolean = pageIndex > 0
    // False on the last page; with pageCount 3 this is true only for indices 0 and 1, and with
    // pageCount 0 or 1 and pageIndex 0 it is false.
    val nextEnabled: Boolean = pageIndex < pageCount - 1
    // The position is formatted one-based, so pageIndex 0 with pageCount 5 passes 1 and 5 to the
    // string resource.
    val pageIndicator: String = stringResource(R.string.pager_position, pageIndex + 1, pageCount)

    // Padding is applied before the background, so the coloured shape is inset by the horizontal
    // spacing. The minimum width of 32.dp keeps the container at least one arrow button wide.
    Box(
        modifier
            .padding(
                start = resolveSpacing(SpacingTokens.spacingSm),
                end = resolveSpacing(SpacingTokens.spacingSm),
            )
            .wrapContentWidth()
            .defaultMinSize(minWidth = 32.dp)
            .background(
                color = colorResource(colorId),
                shape = MaterialTheme.shapes.medium,
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The half-spacing padding at each end, plus spacedBy between children, keeps the arrows
        // visually balanced inside the background.
        Row(
            modifier = Modifier
                .background(color = Color.Transparent)
                .fillMaxHeight()
                .padding(horizontal = spacing / 2),
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Clicking requests pageIndex - 1; because enabled follows previousEnabled, the button
            // is inert on the first page.
            IconButton(
                onClick = { onScrollToIndex(pageIndex - 1) },
                modifier = Modifier.size(32.dp),
                enabled = previousEnabled,
                content = {
                    Icon(
                        painter = painterResource(DesignSystemR.drawable.ic_previous),
                        contentDescription = stringResource(R.string.previous_page),
                        tint = if (previousEnabled) {
                            // An enabled arrow uses the theme primary colour.
                            MaterialTheme.colors.primary
                        } else {
                            // A disabled arrow uses the ambient content colour at the ambient
                            // content alpha.
                            LocalContentColor.current
                                .copy(alpha = LocalContentAlpha.current)
                        },
                    )
                }
            )

            // Merging descendants with a single description makes accessibility services announce
            // the formatted position once, instead of one node per dot.
            Row(
                modifier = Modifier.semantics(mergeDescendants = true) { contentDescription = pageIndicator },
                horizontalArrangement = Arrangement.spacedBy(spacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Draws one dot per page; a pageCount of zero or less draws none. An out-of-range
                // pageIndex leaves every dot inactive.
                repeat(pageCount) { iteration ->
                    if (iteration == pageIndex) {
                        // The active dot is the caller's painter at a fixed 12.dp tinted primary.
                        // Its null description relies on the merged description above.
                        Image(
                            painter = activeIndicatorDrawable,
                            contentDescription = null,
                            modifier = Modifier.size(12.dp),
                            colorFilter = ColorFilter.tint(
                                color = MaterialTheme.colors.primary
                            )
                        )
                    } else {
                        // Inactive dots are plain boxes of indicatorSize filled with primary in
                        // inactiveIndicatorShape.
                        Box(
                            modifier = Modifier
                                .size(indicatorSize)
                                .background(
                                    color = MaterialTheme.colors.primary,
                                    shape = inactiveIndicatorShape
                                )
                        )
                    }
                }
            }

            // Mirrors the previous button, requesting pageIndex + 1 and staying inert on the last
            // page.
            IconButton(
                onClick = {
                    onScrollToIndex(pageIndex + 1)
                },
                modifier = Modifier.size(32.dp),
                enabled = nextEnabled,
                content = {
                    Icon(
                        painter = painterResource(DesignSystemR.drawable.ic_next),
                        contentDescription = stringResource(R.string.next_page),
                        tint = if (nextEnabled) {
                            // Color.Unspecified makes Icon draw the painter's own colours without
                            // tinting, unlike the primary tint used on the previous arrow.
                            Color.Unspecified
                        } else {
                            // Uses the same dimmed colour as the disabled previous arrow.
                            LocalContentColor.current
                                .copy(alpha = LocalContentAlpha.current)
                        }
                    )
                }
            )
        }
    }
}
