/*
 * Shows a labelled value: an optional tinted icon on top, a small title line, then a row holding
 * an optional small icon beside the value text. The String overload wraps its value and forwards
 * to the AnnotatedString version, so both share one layout. The String overload has no font-weight
 * parameter, so the value is always bold there. The title text always uses the design text colour;
 * titleColor only tints the title icon.
 */
package dalvezo

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import theme.extendedColors as designColors
import app.design.theme.SpacingTokens
import app.design.theme.toDp

@Composable
fun DefaultInfoBlock(
    title: String,
    value: AnnotatedString,
    modifier: Modifier = Modifier,
    @DrawableRes titleIcon: Int? = null,
    @DrawableRes valueIcon: Int? = null,
    valueFontWeight: FontWeight? = FontWeight.Bold,
    valueColor: Color = MaterialTheme.designColors.text,
    titleColor: Color = Color.Unspecified,
) {
    // Merging descendants makes accessibility services read the icons, title and value as one
    // node. Both icons have a null contentDescription, so only the two texts are announced.
    Column(
        modifier = modifier.semantics(mergeDescendants = true) {},
    ) {
        if (titleIcon != null) {
            // The tint is titleColor, but the title Text below ignores it and uses the design text
            // colour.
            Image(
                painter = painterResource(titleIcon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(titleColor),
            )
        }
        Text(
            text = title,
            color = MaterialTheme.designColors.text,
            style = MaterialTheme.typography.bodySmall,
        )
        // spacedBy adds the SPACING_MD gap only between children, so no gap appears when valueIcon
        // is null.
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.SPACING_MD.toDp()),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (valueIcon != null) {
                // The icon is fixed at 14dp and tinted with valueColor so it matches the value
                // text beside it.
                Image(
                    modifier = Modifier.size(14.dp),
                    painter = painterResource(valueIcon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(valueColor),
                )
            }
            // A null valueFontWeight leaves the weight to the bodyMedium style instead of forcing
            // one.
            Text(
                text = value,
                color = valueColor,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = valueFontWeight,
            )
        }
    }
}

@Composable
fun DefaultInfoBlock(
    title: String,
    value: String,
    modifier: Modifier = Modifier,
    @DrawableRes titleIcon: Int? = null,
    @DrawableRes valueIcon: Int? = null,
    valueColor: Color = MaterialTheme.designColors.text,
    titleColor: Color = Color.Unspecified,
) {
    // The plain string becomes an AnnotatedString with no spans. valueFontWeight is not passed, so
    // its FontWeight.Bold default applies.
    DefaultInfoBlock(
        title = title,
        value = buildAnnotatedString { append(value) },
        titleIcon = titleIcon,
        valueIcon = valueIcon,
        modifier = modifier,
        titleColor = titleColor,
        valueColor = valueColor,
    )
}
