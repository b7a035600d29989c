/*
 * Draws a label as small bold text on a pill-colored background with rounded 4dp corners.
 */
package app.quote.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.quote.ui.QuoteItem
import app.resources4.ColorIds
import theme.appColors

/**
 * The caller's modifier comes first. The background is added before the padding, so the colored
 * shape covers the 24dp sides and 8dp top and bottom as well as the text. The third positional
 * argument is the text color.
 */
@Composable
public fun Pill(pill: QuoteItem.PillItem, modifier: Modifier = Modifier): Unit =
    Text(pill.text, modifier.background(colorResource(id = ColorIds.pillBackground), RoundedCornerShape(4.dp))
        .padding(horizontal = 24.dp, vertical = 8.dp),
        androidx.compose.material.MaterialTheme.appColors.pillText,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold)
