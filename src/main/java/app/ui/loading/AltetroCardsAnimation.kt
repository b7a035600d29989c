/*
 * Draws three stacked card images that fan out diagonally and collapse again in an endless loop,
 * optionally with a centred title and subtitle below. One infinite transition drives a float phase
 * from 0 to 3. Each card's offset lambda passes that State to interpolateOffset, which picks the
 * two neighbouring entries of cardOffsets and blends them by the fractional part of the phase.
 * Because the phase is read inside the offset lambda, the cards move at placement time as the
 * value changes.
 */
package app.ui.loading

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.design.theme.SpacingTokens
import app.design.theme.TextStyles
import app.design.theme.getTypography
import app.design.theme.resolveSpacing
import design.compose.common.AppIconRes

/**
 * All three cards share this size, so they overlap exactly wherever their offsets are equal, as at
 * position 0.
 */
private val cardWidth = 70.dp
private val cardHeight = 44.dp
private val containerHeight = 120.dp
/**
 * This is the size of one diagonal step: positions 1 and 2 shift cards by one or two of these.
 */
private val cardSpacing = 8.dp

/**
 * This keyframe table is indexed by the integer part of phase. The last entry matches the first,
 * so the jump from phase 3 back to 0 on restart is invisible. The list size must stay one more
 * than the animation's target value of 3, so that index clamping in interpolateOffset still
 * reaches the final entry.
 */
private val cardOffsets = listOf(
    // Position 0: Initial
    CardOffsets(
        thirdCardX = 0.dp, thirdCardY = 0.dp,
        firstCardX = 0.dp, firstCardY = 0.dp,
        secondCardX = 0.dp, secondCardY = 0.dp
    ),
    // Position 1: offset by one spacing
    CardOffsets(
        thirdCardX = -cardSpacing, thirdCardY = cardSpacing,
        firstCardX = cardSpacing, firstCardY = -cardSpacing,
        secondCardX = cardSpacing, secondCardY = -cardSpacing
    ),
    // Position 2: offset by two spacings
    CardOffsets(
        thirdCardX = -cardSpacing * 2, thirdCardY = cardSpacing * 2,
        firstCardX = 0.dp, firstCardY = 0.dp,
        secondCardX = cardSpacing * 2, secondCardY = -cardSpacing * 2
    ),
    // Position 3: Same as position 0 (for loop)
    CardOffsets(
        thirdCardX = 0.dp, thirdCardY = 0.dp,
        firstCardX = 0.dp, firstCardY = 0.dp,
        secondCardX = 0.dp, secondCardY = 0.dp
    )
)

@Composable
fun AltetroCardsAnimation(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "altetro_cards")
    val phase = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // The cycle is three 1000 ms holds plus three 250 ms moves, so 3 × 1250 = 3750.
                // The keyframe times below must stay within this duration.
                durationMillis = 3750
                0f at 0
                0f at 1000  // Pause at initial position
                1f at 1250 using FastOutSlowInEasing  // Move to position 1
                1f at 2250  // Hold
                2f at 2500 using FastOutSlowInEasing  // Move to position 2
                2f at 3500  // Hold
                3f at 3750 using FastOutSlowInEasing  // Back to initial
            },
            repeatMode = RepeatMode.Restart
        ),
        label = "cards_phase"
    )

    Box(
        modifier = modifier.height(containerHeight),
        contentAlignment = Alignment.Center
    ) {
        // This image is drawn first in the Box, so the later images paint over it.
        Image(
            painter = painterResource(AppIconRes.altetroCardFirst),
            contentDescription = null,
            modifier = Modifier
                .size(cardWidth, cardHeight)
                .offset { firstCardOffset(phase, this) }
        )

        Image(
            painter = painterResource(AppIconRes.altetroCardSecond),
            contentDescription = null,
            modifier = Modifier
                .size(cardWidth, cardHeight)
                .offset { secondCardOffset(phase, this) }
        )

        // Third card - visible on top (animated)
        Image(
            painter = painterResource(AppIconRes.altetroCardThird),
            contentDescription = null,
            modifier = Modifier
                .size(cardWidth, cardHeight)
                .offset { thirdCardOffset(phase, this) }
        )
    }
}

@Composable
fun AltetroCardsWithText(
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(resolveSpacing(SpacingTokens.spacingLg)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AltetroCardsAnimation(
            modifier = Modifier.padding(vertical = resolveSpacing(SpacingTokens.spacingSm))
        )

        // A null title or subtitle emits nothing, so spacedBy only adds gaps between the children
        // that are actually shown.
        title?.let {
            Text(
                text = it,
                textAlign = TextAlign.Center,
                style = getTypography(TextStyles.h4Bold)
            )
        }

        subtitle?.let {
            Text(
                text = it,
                textAlign = TextAlign.Center,
                style = getTypography(TextStyles.smRegular)
            )
        }
    }
}

private fun interpolateOffset(
    density: Density,
    phase: State<Float>,
    getter: (CardOffsets) -> Dp,
    getter2: (CardOffsets) -> Dp
): IntOffset {
    // For example, phase 1.5 gives index 1 and t 0.5, so thirdCardX blends −8 dp and −16 dp into
    // −12 dp.
    val position = phase.value
    // Clamping to size − 2 keeps index + 1 in range. At phase 3.0 the index becomes 2 and t is 1,
    // so the last entry is returned exactly.
    val index = position.toInt().coerceIn(0, cardOffsets.size - 2)
    val t = position - index
    val offset1 = cardOffsets[index]
    val offset2 = cardOffsets[index + 1]

    // Density converts each blended Dp to whole pixels through roundToPx, because IntOffset needs
    // integer pixels.
    return with(density) {
        IntOffset(
            x = androidx.compose.ui.unit.lerp(
                getter(offset1),
                getter(offset2),
                t
            ).roundToPx(),
            y = androidx.compose.ui.unit.lerp(
                getter2(offset1),
                getter2(offset2),
                t
            ).roundToPx()
        )
    }
}

/**
 * The three wrappers differ only in which pair of CardOffsets properties they pass as the x and y
 * getters.
 */
private fun firstCardOffset(phase: State<Float>, density: Density) = interpolateOffset(
    density = density,
    phase = phase,
    getter = CardOffsets::firstCardX,
    getter2 = CardOffsets::firstCardY
)

private fun secondCardOffset(phase: State<Float>, density: Density) = interpolateOffset(
    density = density,
    phase = phase,
    getter = CardOffsets::secondCardX,
    getter2 = CardOffsets::secondCardY
)

private fun thirdCardOffset(phase: State<Float>, density: Density) = interpolateOffset(
    density = density,
    phase = phase,
    getter = CardOffsets::thirdCardX,
    getter2 = CardOffsets::thirdCardY
)
