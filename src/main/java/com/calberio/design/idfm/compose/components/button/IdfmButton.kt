/*
 * Defines three styled Compose buttons on top of Material buttons, plus previews that render each
 * one inside PreviewInstantTheme. The first is a filled primary button with optional icons before
 * and after its text. The second is an outlined secondary button. The third is a text button with
 * no padding that always ends with an arrow icon. Colors come from color resources, and the gaps
 * next to icons come from the theme's spacing scale.
 */
package com.calberio.design.idfm.compose.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.primaryAction
import com.calberio.design.compose.util.spacings

import com.calberio.design.idfm.compose.R

/**
 * The onClick default is a no-op, so a button built without a handler still renders as enabled but
 * does nothing. Icon parameters are drawable resource ids, and null leaves that icon out.
 */
@Composable
fun IdfmPrimaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    startIconRes: Int? = null,
    endIconRes: Int? = null,
) {
    // The caller's modifier is extended with primaryAction rather than replaced. Zero default
    // elevation keeps the button flat. The resource content color also becomes the default tint
    // for the icons and the text color.
    Button(
        onClick = onClick,
        modifier = modifier.primaryAction(),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = R.color.idfm_button_background_color),
            contentColor = colorResource(id = R.color.idfm_button_text_color)
        ),
    ) {
        // Each icon pads only the side facing the text, so the small gap always sits between icon
        // and label and never at the button's outer edge.
        if (startIconRes != null) {
            Icon(
                painter = painterResource(id = startIconRes),
                contentDescription = null,
                modifier = Modifier.padding(end = MaterialTheme.spacings.small)
            )
        }
        Text(text = text, style = MaterialTheme.typography.button)
        if (endIconRes != null) {
            Icon(
                painter = painterResource(id = endIconRes),
                contentDescription = null,
                modifier = Modifier.padding(start = MaterialTheme.spacings.small)
            )
        }
    }
}

/**
 * Uses the same primaryAction modifier as the primary button but offers no icon slots. The outline
 * is a fixed 1dp stroke in the resource stroke color.
 */
@Composable
fun IdfmSecondaryButton(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.primaryAction(),
        enabled = enabled,
        border = BorderStroke(
            width = 1.dp,
            color = colorResource(R.color.idfm_button_stroke_color)
        )
    ) {
        Text(text = text, style = MaterialTheme.typography.button)
    }
}

/**
 * The color parameter drives both the text color and the arrow tint, so they always match. With
 * uppercase set, "Tertiary button" is shown as "TERTIARY BUTTON".
 */
@Composable
fun TertiaryButton(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = colorResource(R.color.ticketing_tertiary_button_text_color),
    uppercase: Boolean = false,
    onClick: () -> Unit
) {
    // Zero content padding removes the TextButton's default inset, so the label lines up with the
    // surrounding content.
    TextButton(
        modifier = modifier,
        onClick = onClick,
        contentPadding = PaddingValues(0.dp)
    ) {
        Text(
            text = if (uppercase) text.uppercase() else text,
            style = MaterialTheme.typography.body2.copy(
                color = color,
                fontWeight = FontWeight.SemiBold
            )
        )
        // The arrow is drawn unconditionally; there is no parameter to hide it.
        Icon(
            painter = painterResource(R.drawable.ic_arrow_idfm),
            contentDescription = null,
            modifier = Modifier.padding(start = MaterialTheme.spacings.small),
            tint = color
        )
    }
}

@Preview(name = "Primary Button")
@Composable
private fun IdfmPrimaryButtonPreview() {
    // The second button passes endIconRes to show the trailing icon and its spacing.
    PreviewInstantTheme {
        IdfmPrimaryButton(
            text = "Primary button",
            modifier = Modifier.padding(4.dp)
        )
        IdfmPrimaryButton(
            text = "Primary button",
            endIconRes = R.drawable.ic_idfm_ticket_subscription_ticket,
            modifier = Modifier.padding(4.dp)
        )
    }
}

@Preview(name = "Secondary button")
@Composable
private fun IdfmSecondaryButtonPreview() {
    PreviewInstantTheme {
        IdfmSecondaryButton(
            text = "Secondary button",
            modifier = Modifier.padding(4.dp)
        )
    }
}

@Preview(name = "Tertiary button")
@Composable
private fun TertiaryButtonPreview() {
    PreviewInstantTheme {
        TertiaryButton(
            modifier = Modifier.padding(4.dp),
            text = "Tertiary button",
            uppercase = true,
            onClick = {}
        )
    }
}
