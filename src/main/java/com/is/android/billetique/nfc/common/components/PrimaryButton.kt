/*
 * Shared button composables: two filled primary variants and one outlined secondary variant. Each
 * is sized by the design system's primaryAction modifier and shows a string resource in semi-bold
 * text. The first primary button and the secondary button can upper-case their label, while the
 * second primary button takes an enabled flag instead.
 */
package com.`is`.android.billetique.nfc.common.components

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.calberio.design.compose.util.primaryAction
import com.calberio.design.compose.util.spacings

import java.util.Locale

@Composable
fun PrimaryButton(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    uppercase: Boolean = false,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.primaryAction(),
        content = {
            val text =
                if (uppercase) stringResource(textRes).uppercase(Locale.ROOT)
                else stringResource(textRes)
            Text(
                text = text,
                fontWeight = FontWeight.SemiBold
            )
        }
    )
}

/**
 * The same button under the names the watch screens call it with; enable greys it out.
 */
@Composable
fun PrimaryButton(
    @StringRes resId: Int,
    enable: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // When enable is false, Compose ignores clicks and draws the disabled colors. This variant has
    // no uppercase option.
    Button(onClick = onClick, modifier = modifier.primaryAction(), enabled = enable) {
        Text(text = stringResource(resId), fontWeight = FontWeight.SemiBold)
    }
}

@Composable
fun SecondaryButton(
    @StringRes textRes: Int,
    modifier: Modifier = Modifier,
    uppercase: Boolean = false,
    onClick: () -> Unit,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.primaryAction(),
        border = BorderStroke(1.dp, MaterialTheme.colors.primary)
    ) {
        val text =
            if (uppercase) stringResource(textRes).uppercase(Locale.ROOT)
            else stringResource(textRes)
        Text(
            text = text,
            modifier = Modifier.padding(vertical = MaterialTheme.spacings.small),
            style = MaterialTheme.typography.body2.copy(
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        )
    }
}
