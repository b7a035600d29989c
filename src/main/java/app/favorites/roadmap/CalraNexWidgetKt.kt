/*
 * Draws a favorite-route card in Compose: a header with the origin and destination plus a
 * more-actions button, a wrapping row of transport-mode segments joined by chevrons, a
 * next-departure row, and an optional recap section. Data goes straight from the caller's
 * parameters into child composables. The only state held here is remembered values: parsed line
 * colors and formatted walk minutes. The card click and the more-actions click are reported
 * through two separate callbacks. The top-level transportModes list holds four fixed ModeLineItem
 * values, each with an empty line list.
 */
package app.favorites.roadmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import design.compose.common.ArrivalDepartureItem
import app.line3.TransportMode
import app.design.theme.SpacingTokens
import app.design.theme.toDp
import app.favorites.components.IaRecapLoading
import app.favorites.components.IaRecapText
import app.favorites.components.RoadmapNextDepartureRow
import app.favorites.roadmap.CalraNexWidget.IaRecap
import app.favorites.roadmap.CalraNexWidget.ModeLineItem
import app.favorites.roadmap.CalraNexWidget.RoadmapNextDeparture
import app.marker.getModeName
import app.textstyles.instantColors
import app.transport.ui.LineIconOptions
import app.transport.ui.ModeIcon
import app.transport.ui.ModeLogo
import app.util.parseColorOrDefault
import coil.compose.AsyncImage
import app.design.R as DesignR
import app.favorites.R as FavoritesR
import app.icons.R as IconsR

/**
 * Each item has an empty line list, so only mode icons render for it. The WALK item's duration of
 * 300 would show as "05" (300 floorDiv 60 = 5, padded to two digits), provided its iconUrl is
 * null.
 */
val transportModes = listOf(
    ModeLineItem(TransportMode.CAR, emptyList()),
    ModeLineItem(TransportMode.WALK, emptyList(), duration = 300L),
    ModeLineItem(TransportMode.BIKE, emptyList(), "3 km"),
    ModeLineItem(TransportMode.TRAIN, emptyList())
)

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun CalraNexCard(
    from: String,
    to: String,
    contentDescriptionResId: Int,
    roadmap: RoadmapNextDeparture,
    lineModeItems: List<ModeLineItem>,
    iaRecap: IaRecap?,
    modifier: Modifier = Modifier,
    onFavoriteClicked: () -> Unit,
    onMoreActionFavoriteClicked: () -> Unit
) {
    // The whole card is clickable and calls onFavoriteClicked. The more-actions IconButton inside
    // it handles its own clicks separately.
    Card(onClick = onFavoriteClicked, modifier = modifier) {
        // Only start padding is applied at column level. Every child except the header row adds
        // its own end padding, so the more-actions button can sit against the card's right edge.
        Column(
            modifier = Modifier
                .padding(vertical = SpacingTokens.medium.toDp())
                .padding(start = SpacingTokens.large.toDp()),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.medium.toDp())
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.medium.toDp())
            ) {
                // weight(1F) lets the origin/destination block take all the width the IconButton
                // leaves, so long names wrap rather than push the button out.
                ArrivalDepartureItem(
                    from,
                    to,
                    horizontalSpacing = SpacingTokens.medium.toDp(),
                    textStyle = MaterialTheme.typography.button,
                    titleStyle = MaterialTheme.typography.button.copy(fontWeight = FontWeight.Bold),
                    modifier = Modifier
                        .weight(1F)
                        .padding(top = SpacingTokens.medium.toDp()),
                )
                IconButton(onClick = onMoreActionFavoriteClicked) {
                    Icon(
                        painter = painterResource(IconsR.drawable.ic_more_vertical),
                        contentDescription = stringResource(contentDescriptionResId, from, to),
                        tint = colorResource(FavoritesR.color.favorite_more_icon_tint)
                    )
                }
            }
            FlowRow(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                itemVerticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = SpacingTokens.medium.toDp())
                    .padding(end = SpacingTokens.large.toDp())
            ) {
                // One options instance sizes the chevrons, remote images, mode icons and line
                // logos, so every segment in the row lines up at the same size.
                val lineIconOptions = LineIconOptions.standard()
                lineModeItems.forEachIndexed { index, modeLineItem ->
                    if (index != 0) {
                        Icon(
                            modifier = Modifier.width(lineIconOptions.size),
                            painter = painterResource(DesignR.drawable.ic_chevron_right),
                            contentDescription = null,
                            tint = MaterialTheme.instantColors.textDefaultColor
                        )
                    }

                    // Branch order sets priority: a non-null iconUrl wins even for WALK, so a walk
                    // item with an iconUrl never shows its minutes. Other modes without an iconUrl
                    // fall through to ModeIcon.
                    if (modeLineItem.iconUrl != null) {
                        AsyncImage(
                            model = modeLineItem.iconUrl,
                            contentDescription = null,
                            modifier = Modifier.size(lineIconOptions.size)
                        )
                    } else if (modeLineItem.mode == TransportMode.WALK) {
                        Row {
                            Image(
                                painter = painterResource(IconsR.drawable.ic_walk),
                                contentDescription = getModeName(modeLineItem.mode, LocalContext.current.resources)
                            )
                            val duration = modeLineItem.duration
                            // A null or zero duration shows only the walk icon. Negative values
                            // are also skipped.
                            if (duration != null && duration > 0L) {
                                // Duration is in seconds; shown as two-digit minutes
                                val minutes = remember(duration) {
                                    // Worked values: 300 gives "05", 45 gives "00", 3600 gives
                                    // "60". padStart never truncates, so 6000 gives "100".
                                    duration.floorDiv(60).toString().padStart(2, '0')
                                }
                                Text(
                                    minutes,
                                    style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Normal),
                                    lineHeight = 12.sp,
                                    modifier = Modifier.align(Alignment.Bottom)
                                )
                            }
                        }
                    } else {
                        ModeIcon(modeLineItem.mode, size = lineIconOptions.size)
                    }

                    // Each line gets a 4 dp spacer before its logo. An empty list adds nothing
                    // after the mode icon.
                    for (line in modeLineItem.lines) {
                        Spacer(modifier = Modifier.size(4.dp))
                        // The context is read here because remember's calculation lambda is not
                        // composable and cannot read LocalContext.current itself.
                        val context = LocalContext.current
                        // The color is re-parsed only when the line's color string changes.
                        // parseColorOrDefault gets the default color resource value as its
                        // fallback.
                        val backgroundColor = remember(line.backgroundColor) {
                            parseColorOrDefault(
                                line.backgroundColor,
                                ContextCompat.getColor(context, DesignR.color.line_background_default)
                            )
                        }
                        val textColor = remember(line.textColor) {
                            parseColorOrDefault(
                                line.textColor,
                                ContextCompat.getColor(context, DesignR.color.line_text_default)
                            )
                        }
                        // Logos here are always drawn unselected and with their label shown.
                        ModeLogo(
                            backgroundColor = Color(backgroundColor),
                            code = line.code,
                            iconUrl = line.iconUrl,
                            textColor = Color(textColor),
                            accessibilityLabel = line.accessibilityLabel,
                            transportMode = line.transportMode,
                            options = lineIconOptions,
                            selected = false,
                            showLabel = true,
                        )
                    }

                    val distance = modeLineItem.distance
                    // Distance text appears only when duration is null. A walk item with a
                    // duration shows minutes instead. A non-walk item with both a distance and a
                    // duration shows neither.
                    if (distance != null && modeLineItem.duration == null) {
                        Spacer(modifier = Modifier.size(4.dp))
                        Text(distance)
                    }
                }
            }
            RoadmapNextDepartureRow(roadmap, Modifier.padding(end = SpacingTokens.large.toDp()))
            // A null iaRecap, or any other value, falls to the empty branch and adds nothing below
            // the departure row. Loading and Recap both draw a divider first, so it appears only
            // when a recap section follows.
            when (iaRecap) {
                IaRecap.Loading -> {
                    Divider(
                        modifier = Modifier.padding(
                            bottom = SpacingTokens.medium.toDp(),
                            end = SpacingTokens.large.toDp()
                        )
                    )
                    IaRecapLoading(Modifier.padding(end = SpacingTokens.large.toDp()))
                }

                is IaRecap.Recap -> {
                    // Here iaRecap is smart-cast to IaRecap.Recap, which gives access to its recap
                    // field below.
                    Divider(
                        modifier = Modifier.padding(
                            bottom = SpacingTokens.medium.toDp(),
                            end = SpacingTokens.large.toDp()
                        )
                    )
                    IaRecapText(iaRecap.recap, Modifier.padding(end = SpacingTokens.large.toDp()))
                }

                else -> {}
            }
        }
    }
}
