/*
 * Renders a Material button whose label comes from a string resource, shown in upper case, with
 * the caller's modifier extended by primaryAction.
 */
package com.`is`.android.billetique.nfc.watch.ui.commons

import androidx.annotation.StringRes
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.calberio.design.compose.util.primaryAction

import java.util.Locale

@Composable
fun PrimaryButton(@StringRes text: Int, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier.primaryAction()) {
        // Uppercasing with Locale.ROOT makes the label the same on every device locale, so letters
        // such as "i" don't take locale-specific capital forms.
        Text(
            text = stringResource(id = text).uppercase(Locale.ROOT),
            fontWeight = FontWeight.W600
        )
    }
}
