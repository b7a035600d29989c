/*
 * Draws a bordered card with a guidance illustration, a title, an arrow and the time left, and
 * reports the hosting NavFragment to a callback when the card is tapped. GuidanceCard overrides
 * ComposableItem from CardItem, which builds the clickable Card and hands the drawing to a private
 * composable in the companion object. That composable places five children with ConstraintLayout.
 * The theme accent colour is read once and passed down, so the border, the illustration, the arrow
 * and the icon badge all share one colour.
 */
package bravonor

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.widgets.WidgetItem as CardItem
import duration.formatDuration
import guidance.R
import androidx.compose.ui.Alignment
import app.bottombar.NavFragment
import theme.R as ThemeR
import androidx.constraintlayout.compose.Dimension
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape

/**
 * Being a data class, equality compares both timeLeft and the callback, so two cards with the same
 * timeLeft but different lambda instances are not equal.
 */
data class GuidanceCard(
    val timeLeft: Int,
    private val onGuidanceCardClicked: (NavFragment) -> Unit,
) : CardItem() {
    /**
     * The Card overload that takes onClick is marked experimental in Material, so the opt-in is
     * needed for this function to compile.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun ComposableItem(paddingValues: PaddingValues, fragment: NavFragment) {
        // The colour is read once here and used for both the border and the content tint, so all
        // of them change together when the theme colour changes.
        val borderColor = colorResource(ThemeR.color.accent)
        // The click lambda is remembered with the fragment and this card as keys, so it is rebuilt
        // only when either of them stops being equal to the previous value, which by data class
        // rules includes a change in timeLeft.
        Card(
            modifier = Modifier.padding(paddingValues).fillMaxWidth(),
            border = BorderStroke(1.dp, borderColor),
            onClick = remember(fragment, this) {
                { onGuidanceCardClicked(fragment) }
            },
        ) {
            // The companion function has no instance of its own, so the card is passed in
            // explicitly and the function reads timeLeft from it.
            ComposableItemContent(
                borderColor,
                this@GuidanceCard
            )
        }
    }

    companion object {
        @Composable
        private fun ComposableItemContent(
            finalBorderColor: Color,
            guidanceCard: GuidanceCard
        ) {
            // Only the end side gets padding: the illustration sits flush at the start, while the
            // arrow and the time text stay 16dp in from the end edge.
            val down = Modifier.padding(0.dp, 0.dp, 16.dp, 0.dp)
            ConstraintLayout(modifier = down) {
                        // ref is the circular badge, ref2 the illustration, ref3 the title, ref4
                        // the arrow and ref5 the time-left text.
                        val (ref, ref2, ref3, ref4, ref5) = createRefs()
                        val compose = painterResource(R.drawable.guidance_illustration)
                        // One ColorFilter is shared by the illustration and the arrow image.
                        val tint = ColorFilter.tint(finalBorderColor)
                        Image(
                            colorFilter = tint,
                            painter = compose,
                            contentDescription = null,
                            modifier = Modifier.width(57.dp).constrainAs(
                                ref2,
                            ) {
                                // Linking top and bottom with the default bias centres the
                                // 57dp-wide illustration vertically.
                                linkTo(
                                    parent.top,
                                    parent.bottom
                                )
                                start.linkTo(parent.start)
                            },
                        )
                        // The badge is declared after the illustration, so it is drawn on top of
                        // it.
                        Box(
                            modifier = Modifier.size(24.dp)
                                .background(
                                    color = finalBorderColor,
                                    shape = CircleShape,
                                ).constrainAs(
                                    ref
                                ) {
                                    // The badge's centre is pinned to the illustration's centre.
                                    centerTo(ref2)
                                },
                            contentAlignment = Alignment.TopStart,
                        ) {
                            val compose2 = painterResource(R.drawable.ic_guidance)
                            // The 4dp padding inside the 24dp box leaves a 16dp area for the white
                            // icon.
                            Icon(
                                painter = compose2,
                                contentDescription = null,
                                modifier = Modifier.padding(
                                    4.dp,
                                ),
                                tint = Color.White,
                            )
                        }
                        Text(
                            text = stringResource(R.string.guidance_title),
                            overflow = TextOverflow.Ellipsis,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 2,
                            modifier = Modifier.constrainAs(ref3) {
                                // The title's width is the space between the illustration's end
                                // plus 10dp and the arrow's start minus 10dp. Text that needs more
                                // room wraps to two lines and then ends with an ellipsis.
                                width = Dimension.fillToConstraints
                                linkTo(
                                    start = ref2.end,
                                    end = ref4.start,
                                    startMargin = 10.dp,
                                    endMargin = 10.dp,
                                )
                                // A bias of 0.25 places the title a quarter of the way down the
                                // free vertical space, above the centre line.
                                linkTo(top = parent.top, bottom = parent.bottom, bias = 0.25f)
                            },
                        )
                        Image(
                            colorFilter = tint,
                            painter = painterResource(R.drawable.ic_arrow),
                            contentDescription = null,
                            modifier = Modifier.constrainAs(
                                ref4,
                            ) {
                                // The arrow's end lines up with the parent's end, which sits 16dp
                                // in from the card edge because of the outer padding.
                                end.linkTo(parent.end)
                                top.linkTo(
                                    parent.top,
                                    margin = 16.dp
                                )
                            },
                        )
                        // The label and the formatted duration are joined with a single space.
                        Text(
                            text = stringResource(R.string.guidance_time_left) + " " + formatDuration(
                                guidanceCard.timeLeft,
                                LocalContext.current.resources
                            ),
                            modifier = Modifier.constrainAs(
                                ref5,
                            ) {
                                // A bias of 1 pushes the text to the bottom of the range between
                                // the arrow's bottom and the parent's bottom, so it rests 8dp
                                // above the card's lower edge.
                                linkTo(
                                    top = ref4.bottom,
                                    bottom = parent.bottom,
                                    bottomMargin = 8.dp,
                                    bias = 1f,
                                )
                                // The time text has no start constraint, so its width wraps its
                                // content and it lines up at the end under the arrow.
                                end.linkTo(parent.end)
                            },
                            overflow = TextOverflow.Ellipsis,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            maxLines = 1,
                        )
                    }
        }
    }
}
