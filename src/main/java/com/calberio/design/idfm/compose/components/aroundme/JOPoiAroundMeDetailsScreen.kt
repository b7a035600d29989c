/*
 * Renders the detail panel for a point of interest as a vertical Compose layout: a header with
 * category icon, name, sub-category label and favorite toggle, then an optional description,
 * optional Olympic and Paralympic sport grids, an optional plan-download button, a divider and the
 * secondary action buttons. The public screen composable reads everything from the passed
 * Place.PointOfInterest and delegates the sport grids and download button to private composables
 * in this file. It holds no state of its own beyond remembered derived values. Favorite status,
 * colors and every click are supplied and handled by the caller, which must recompose with new
 * arguments for the UI to change.
 */
package com.calberio.design.idfm.compose.components.aroundme

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.flowlayout.FlowRow
import com.calberio.core.data.transport.getIconRes
import com.calberio.core.data.transport.getLabelRes
import com.calberio.core.util.fileSize
import com.calberio.core.util.getFileExtension
import com.calberio.design.compose.common.SecondaryActionsButtons
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.R
import com.calberio.model.core.data.action.Action
import com.calberio.model.core.data.place.Place
import app.util.capitalizeFirst as capitalized
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import com.calberio.core.R as CR
import com.calberio.design.R as DR

/**
 * Stateless screen: isFavorite only picks the icon and its description, and the two color resource
 * ids are used only by the download button; onDownloadPlanButtonClick receives the plan URL from
 * item.mapFile, and onActionClick is forwarded untouched to the secondary action buttons.
 */
@Composable
fun JOPoiAroundMeDetailsScreen(
    item: Place.PointOfInterest,
    isFavorite: Boolean,
    @ColorRes backgroundColorRes: Int,
    @ColorRes textColorRes: Int,
    onActionClick: (Action) -> Unit,
    onDownloadPlanButtonClick: (planUrl: String) -> Unit,
    onFavoriteClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Sections are emitted top to bottom in a fixed order, and each optional section is skipped
    // entirely, padding included, when its data is missing or empty, so absent content leaves no
    // gap.
    Column(modifier = modifier
        .fillMaxWidth()
        .padding(MaterialTheme.spacings.medium), content = {
        Row(
            modifier = Modifier
                .padding(vertical = MaterialTheme.spacings.extraSmall),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
            content = {
                Image(
                    modifier = Modifier.width(30.dp),
                    painter = painterResource(id = item.subCategory.id.getIconRes()),
                    contentDescription = null,
                    contentScale = ContentScale.FillWidth,
                )
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = MaterialTheme.spacings.small),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        Text(text = item.name, style = MaterialTheme.typography.button)
                        val context = LocalContext.current
                        val subCategoryLabel = remember(
                            key1 = item.subCategory.id.getLabelRes(),
                            key2 = item.category.label
                        ) {
                            // getLabelRes can return null: a non-null resource id is resolved
                            // through the context, otherwise the category label is used. That
                            // fallback may itself be null, in which case no second text line
                            // appears. The remember keys mean the string is only re-resolved when
                            // the resource id or category label changes.
                            return@remember item.subCategory.id.getLabelRes()?.let {
                                context.getString(
                                    it
                                )
                            } ?: item.category.label
                        }
                        subCategoryLabel?.let {
                            // The sub-category line uses the smaller caption style under the name,
                            // which uses the button style.
                            Text(text = it, style = MaterialTheme.typography.caption)
                        }
                    })
                val favoriteIcon = remember(isFavorite) {
                    // The "on" icon shows that the place is already a favorite; the caller decides
                    // what the click does.
                    if (isFavorite) DR.drawable.ic_add_fav_on else DR.drawable.ic_add_fav_off
                }
                val alt = remember(isFavorite) {
                    // The accessibility description names the action a click performs, not the
                    // current state: the delete string when already a favorite, add-to-favorite
                    // otherwise.
                    if (isFavorite) CR.string.delete else CR.string.add_to_favorite
                }
                IconButton(onClick = { onFavoriteClick() }) {
                    // Tinted with the theme primary color, so the drawable's own colors are
                    // overridden.
                    Icon(
                        painter = painterResource(id = favoriteIcon),
                        contentDescription = stringResource(id = alt),
                        tint = MaterialTheme.colors.primary
                    )
                }
            })
        item.description?.let {
            // Full width with a larger bottom padding than top, separating the description from
            // the sport sections below it.
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = MaterialTheme.spacings.small,
                        bottom = MaterialTheme.spacings.medium
                    ),
                text = it,
                style = MaterialTheme.typography.caption
            )
        }
        remember(item.olympicSports) {
            // takeIf turns an empty list into null so the whole SportRow is skipped; the copy to
            // an ImmutableList gives SportRow a parameter type Compose treats as stable, and
            // remember keeps that copy until the source list changes.
            item.olympicSports.takeIf { it.isNotEmpty() }?.toImmutableList()
        }?.let {
            // The title resource is what distinguishes the Olympic section from the Paralympic
            // one; both use the same row layout.
            SportRow(
                titleRes = R.string.idfmjo_olympic_sports,
                olympicSports = it,
            )
        }

        remember(item.paralympicSports) {
            item.paralympicSports.takeIf { it.isNotEmpty() }?.toImmutableList()
        }?.let {
            // The Paralympic list goes into the parameter named olympicSports because SportRow
            // uses it for either kind of sport.
            SportRow(
                titleRes = R.string.idfmjo_paralympic_sports,
                olympicSports = it,
            )
        }
        val downloadPlanTitle =
            stringResource(id = R.string.idfmjo_download_plan_of_competition_venue)
        item.mapFile?.url?.let {
            // Shown only when both mapFile and its url are non-null; sizeInKo is read again from
            // mapFile and may be null, which fileSize must accept.
            DownloadPlanButton(
                url = it,
                sizeInKo = item.mapFile?.sizeInKo,
                backgroundColorRes = backgroundColorRes,
                textColorRes = textColorRes,
                onClick = {
                    onDownloadPlanButtonClick(it)
                },
                modifier = Modifier
                    .padding(vertical = MaterialTheme.spacings.small)
                    .semantics(mergeDescendants = false) {
                        // mergeDescendants = false keeps the button's inner texts as separate
                        // nodes while this node adds the button role and its own description.
                        role = Role.Button
                        // Appending the place name makes the spoken label specific to this venue
                        // rather than the generic button title.
                        contentDescription = "$downloadPlanTitle ${item.name}"
                    },
            )
        }
        Divider()
        remember(item.typeActions) { item.typeActions.toImmutableList() }.let {
            SecondaryActionsButtons(secondaryActions = it, onActionClicked = onActionClick)
        }
    })
}

/**
 * Draws a semi-bold caption title followed by a wrapping grid of sport items, in list order.
 */
@Composable
private fun SportRow(
    @StringRes titleRes: Int,
    olympicSports: ImmutableList<Place.PointOfInterest.Sport>,
    modifier: Modifier = Modifier,
) {
    // The bottom padding spaces consecutive sport sections when both the Olympic and Paralympic
    // rows are shown.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = MaterialTheme.spacings.small),
        content = {
            Text(
                modifier = Modifier
                    .padding(bottom = MaterialTheme.spacings.small)
                    .semantics(mergeDescendants = false) { heading() },
                text = stringResource(titleRes),
                style = MaterialTheme.typography.caption,
                fontWeight = FontWeight.SemiBold,
            )
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                mainAxisSpacing = MaterialTheme.spacings.small,
                crossAxisSpacing = MaterialTheme.spacings.small,
            ) {
                // FlowRow moves an item to the next line when it no longer fits the width,
                // applying the small spacing both between items and between lines.
                olympicSports.forEach {
                    // Each item has a minimum width of 152dp, so on a narrow screen fewer items
                    // fit per line and the grid grows taller.
                    SportItem(sport = it)
                }
            }
        })
}

/**
 * One sport entry: an optional 40dp pictogram and the sport label with its first letter
 * capitalized.
 */
@Composable
private fun SportItem(
    sport: Place.PointOfInterest.Sport,
) {
    // The drawable is looked up from the sport code; a null result drops the image but keeps the
    // label.
    val sportDrawableRes = getSportDrawableRes(code = sport.code)
    // IntrinsicSize.Min height sizes the row to its tallest child, and the minimum width keeps
    // entries aligned as columns inside the flow layout.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Min)
            .defaultMinSize(minWidth = 152.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        content = {
            sportDrawableRes?.let {
                // The pictogram is decorative, since the label next to it already carries the
                // text.
                Image(
                    modifier = Modifier.size(40.dp),
                    painter = painterResource(id = it),
                    contentDescription = null,
                )
            }
            Text(
                modifier = Modifier.padding(start = MaterialTheme.spacings.small),
                text = sport.label.capitalized(),
                style = MaterialTheme.typography.caption
            )
        })
}

/**
 * Full-width flat button with a small download icon, a fixed title and a subtitle giving the file
 * type and size; the caller's color ids paint the background and tint both the icon and the texts.
 */
@Composable
private fun DownloadPlanButton(
    url: String,
    sizeInKo: Int?,
    @ColorRes backgroundColorRes: Int,
    @ColorRes textColorRes: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The subtitle is built from the URL's extension, uppercased, and the formatted size: if the
    // extension comes back as "pdf", the line reads "PDF - " followed by the size text; when
    // getFileExtension returns null, only the size is shown.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 56.dp),
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        shape = MaterialTheme.shapes.large,
        colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = backgroundColorRes)),
        content = {
            Row(
                modifier = Modifier.wrapContentSize(),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Image(
                        modifier = Modifier.size(15.dp),
                        painter = painterResource(id = DR.drawable.ic_download),
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(colorResource(id = textColorRes)),
                    )
                    Column(
                        modifier = Modifier.wrapContentSize(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        content = {
                            Text(
                                modifier = Modifier.padding(start = MaterialTheme.spacings.small),
                                text = stringResource(id = R.string.idfmjo_download_plan_of_competition_venue),
                                color = colorResource(id = textColorRes),
                                style = MaterialTheme.typography.subtitle2,
                                fontWeight = FontWeight.SemiBold,
                            )
                            val fileSize = fileSize(context = LocalContext.current, size = sizeInKo)
                            Text(
                                modifier = Modifier.padding(start = MaterialTheme.spacings.small),
                                text = url.getFileExtension()?.uppercase()
                                    ?.let { extension -> "$extension - $fileSize" }
                                    ?: "$fileSize",
                                color = colorResource(id = textColorRes),
                                style = MaterialTheme.typography.body2
                            )
                        })
                }
            )
        }
    )
}

@Composable
private fun JOPoiAroundMeDetailsScreenPreview() {
    PreviewInstantTheme {
    }
}
