/*
 * Draws a two-step progress tracker in Compose, where each step is an icon next to a numbered
 * caption and the step's bold description. A thin vertical line joins the two icons.
 * StepperContent picks one color resource from the stepper's status and passes it to both StepItem
 * calls and to DividerLine. ConstraintLayout references tie the pieces together: icons center on
 * their text, the second text sits below the first, and the divider spans the gap between the
 * icons.
 */
package ticketing.popup

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.resources3.ColorIds
import app.ticketing.ui.Step
import app.ticketing.ui.TicketingStepper
import app.ticketing.ui.TicketingStatus
import app.resources3.ResourceIds2
import app.design.theme.SpacingTokens
import app.design.theme.resolveSpacing

@Composable
internal fun StepperContent(stepper: TicketingStepper) {
    val step1 = stepper.step1
    val step2 = stepper.step2
    val status = stepper.status
    // Both steps and the divider share one tint taken from the overall status. Adding a TicketingStatus
    // value needs a branch here.
    val colorRes = when (status) {
        TicketingStatus.ERROR -> ColorIds.stepError
        TicketingStatus.SUCCESS -> ColorIds.stepSuccess
    }

    ConstraintLayout {
        val (icon1, text1, divider) = createRefs()
        val (icon2, text2) = createRefs()

        val icon1Modifier = Modifier.constrainAs(icon1) {
            // Centering the icon on its text block means it follows the text's height, even when a
            // long description wraps.
            linkTo(top = text1.top, bottom = text1.bottom)
        }
        val text1Modifier = Modifier.constrainAs(text1) {
            start.linkTo(icon1.end)
            end.linkTo(parent.end)
            // With fillToConstraints, the text is only as wide as the space from the icon's end to
            // the parent's end, so it wraps instead of pushing past the edge.
            width = Dimension.fillToConstraints
        }
        StepItem(stringResource(ResourceIds2.stepNumber, 1), step1, colorRes, icon1Modifier, text1Modifier)

        // Vertical line joining the first step icon to the second one
        val dividerModifier = Modifier.constrainAs(divider) {
            // Tying start and end to icon1 centers the 1dp line under the first icon. Its height
            // is the gap between the icons, which grows with the first text's height plus the 30dp
            // margin.
            linkTo(start = icon1.start, top = icon1.bottom, end = icon1.end, bottom = icon2.top)
            height = Dimension.fillToConstraints
        }
        DividerLine(colorResource(colorRes), dividerModifier)

        val icon2Modifier = Modifier.constrainAs(icon2) {
            linkTo(top = text2.top, bottom = text2.bottom)
        }
        val text2Modifier = Modifier.constrainAs(text2) {
            // The 30dp top margin sets the distance between the two steps. This also sets how long
            // the divider is.
            linkTo(top = text1.bottom, bottom = parent.bottom, topMargin = 30.dp)
            start.linkTo(icon2.end)
        }
        StepItem(stringResource(ResourceIds2.stepNumber, 2), step2, colorRes, icon2Modifier, text2Modifier)
    }
}

/**
 * Making this an extension on ConstraintLayoutScope lets the icon and column be placed straight
 * into the parent layout, so their constrainAs modifiers take effect.
 */
@SuppressLint("ModifierParameter")
@Composable
private fun ConstraintLayoutScope.StepItem(
    description: String,
    step: Step,
    colorRes: Int,
    iconModifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
) {
    Icon(
        painterResource(step.icon),
        contentDescription = null,
        modifier = iconModifier.size(30.dp),
        tint = colorResource(colorRes),
    )
    Column(
        textModifier.fillMaxWidth().padding(horizontal = SpacingTokens.gutter.resolveSpacing()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemSpacing.resolveSpacing()),
    ) {
        Text(description, style = MaterialTheme.typography.caption)
        Text(step.description, fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun DividerLine(color: Color, modifier: Modifier = Modifier) {
    // The 1dp vertical padding leaves a small gap between the line and each icon, and the rounded
    // shape softens the line's ends.
    Surface(
        modifier.width(1.dp).padding(vertical = 1.dp),
        shape = RoundedCornerShape(20.dp),
        color = color,
    ) {}
}
