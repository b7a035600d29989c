/*
 * Renders a list item as a clickable card with a border in the operator's color, a tinted
 * background image with an icon centred on it, a title and description on the left, and a date and
 * time column on the right. The operator color string is parsed once per composition and used for
 * both the border and the tint. A ConstraintLayout barrier keeps the left texts from running into
 * the right column. equals, hashCode and toString are written out by hand over the same ten
 * properties.
 */
package widgets.maas.incomingcard

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.bottombar.NavFragment
import app.color.toColorIntOrDefault
import app.pribevio.R
import app.items.BaseItem
import app.resources4.ColorIds
import app.text.TextValue
import app.text.compose.asString
import coil.compose.AsyncImage

/**
 * Display values for one card; equality covers every property, including the click callback, so
 * two cards with identical text but different callback objects compare unequal whenever the
 * callback's own equals says so.
 */
internal class IncomingCard(
    val id: String,
    val title: String,
    val description: TextValue,
    val date: TextValue,
    val atDescriptionRes: Int?,
    val time: TextValue,
    val timeColorRes: Int,
    val iconUrl: String,
    val operatorColor: String,
    val onIncomingCardClicked: (NavFragment) -> Unit,
) : BaseItem() {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun composeItemContent(
        paddingValues: PaddingValues,
        fragment: NavFragment,
    ) {
        // The hex-style operatorColor string is converted with ColorIds.defaultOperator as the
        // alternative argument; the resulting Color feeds both the border below and the background
        // tint.
        val color = Color(operatorColor.toColorIntOrDefault(ColorIds.defaultOperator))
        // The click forwards the fragment given to composeItemContent, so the callback learns
        // which NavFragment hosts the card; this clickable Surface overload is what needs the
        // ExperimentalMaterialApi opt-in above.
        Surface(
            onClick = { onIncomingCardClicked(fragment) },
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxWidth(),
            border = BorderStroke(1.dp, color),
        ) {
            // Only an end inset is applied, so the background image sits flush against the card's
            // start edge while the date and time keep 16dp from the border.
            ConstraintLayout(modifier = Modifier.padding(end = 16.dp)) {
                val (iconRef, backgroundRef, titleRef, descriptionRef, dateRef, timeRef) = createRefs()
                // Title and description end where the date/time column starts.
                val columnStart = createStartBarrier(dateRef, timeRef)
                // Packing keeps title and description touching as one block, centred between the
                // parent's top and bottom anchors set in their constraints.
                createVerticalChain(titleRef, descriptionRef, chainStyle = ChainStyle.Packed)
                // Same packed stacking for the right column, so date and time line up with the
                // title and description pair.
                createVerticalChain(dateRef, timeRef, chainStyle = ChainStyle.Packed)

                Image(
                    painter = painterResource(R.drawable.operator_background),
                    contentDescription = null,
                    modifier = Modifier
                        .width(57.dp)
                        .constrainAs(backgroundRef) {
                            // Linking both vertical edges centres the background vertically; only
                            // its width is fixed.
                            linkTo(top = parent.top, bottom = parent.bottom)
                            start.linkTo(parent.start)
                        },
                    colorFilter = ColorFilter.tint(color),
                )
                AsyncImage(
                    model = iconUrl,
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .constrainAs(iconRef) {
                            // The 24dp icon is centred on the 57dp-wide background in both axes.
                            centerTo(backgroundRef)
                        },
                )
                Text(
                    text = title,
                    modifier = Modifier.constrainAs(titleRef) {
                        // fillToConstraints makes the width span exactly from 10dp past the
                        // background to 10dp before the barrier, so a long title ellipsizes
                        // instead of sliding under the date.
                        width = Dimension.fillToConstraints
                        linkTo(
                            start = backgroundRef.end,
                            end = columnStart,
                            startMargin = 10.dp,
                            endMargin = 10.dp,
                        )
                        top.linkTo(parent.top)
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = description.asString(),
                    modifier = Modifier.constrainAs(descriptionRef) {
                        // Same horizontal span as the title, so the description ellipsizes at the
                        // same boundary.
                        width = Dimension.fillToConstraints
                        linkTo(
                            start = backgroundRef.end,
                            end = columnStart,
                            startMargin = 10.dp,
                            endMargin = 10.dp,
                        )
                        bottom.linkTo(parent.bottom)
                    },
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = date.asString(),
                    modifier = Modifier.constrainAs(dateRef) {
                        // The right column is pinned to the parent end, and the barrier at its
                        // start edge follows whichever of date or time is wider.
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                    },
                    fontSize = 14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The optional prefix is the resource string plus a space: with a resource
                // resolving to "at" and a time of "14:05" the text reads "at 14:05"; with a null
                // res it is just "14:05".
                Text(
                    text = atDescriptionRes?.let { stringResource(it) + " " }.orEmpty() + time.asString(),
                    modifier = Modifier.constrainAs(timeRef) {
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                    },
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    color = colorResource(timeColorRes),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }

    /**
     * Combines the same properties that equals compares, in a 31-multiplier chain; a null
     * atDescriptionRes contributes 0, and timeColorRes.hashCode() is the Int itself.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + (atDescriptionRes?.hashCode() ?: 0)
        result = 31 * result + time.hashCode()
        result = 31 * result + timeColorRes.hashCode()
        result = 31 * result + iconUrl.hashCode()
        result = 31 * result + operatorColor.hashCode()
        result = 31 * result + onIncomingCardClicked.hashCode()
        return result
    }

    /**
     * Lists every property in declaration order, including the callback's default string form.
     */
    override fun toString(): String {
        return "IncomingCard(id=$id, title=$title, description=$description, date=$date, atDescriptionRes=$atDescriptionRes, time=$time, timeColorRes=$timeColorRes, iconUrl=$iconUrl, operatorColor=$operatorColor, onIncomingCardClicked=$onIncomingCardClicked)"
    }

    /**
     * A null or non-IncomingCard other turns each safe cast into null, so the first comparison of
     * the non-null id against null already yields false; otherwise all ten properties must match.
     */
    override fun equals(other: Any?): Boolean = (id == (other as? IncomingCard)?.id) &&
            (title == (other as? IncomingCard)?.title) &&
            (description == (other as? IncomingCard)?.description) &&
            (date == (other as? IncomingCard)?.date) &&
            (atDescriptionRes == (other as? IncomingCard)?.atDescriptionRes) &&
            (time == (other as? IncomingCard)?.time) &&
            (timeColorRes == (other as? IncomingCard)?.timeColorRes) &&
            (iconUrl == (other as? IncomingCard)?.iconUrl) &&
            (operatorColor == (other as? IncomingCard)?.operatorColor) &&
            (onIncomingCardClicked == (other as? IncomingCard)?.onIncomingCardClicked)
}
