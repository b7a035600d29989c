/*
 * Shows an error card with a warning image, a title, a centred subtitle, a reload button and an
 * optional second button. Callers supply the click handlers and, to show the second button, its
 * label resource.
 */
package com.`is`.android.billetique.nfc.sav.ui.passes.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.`is`.android.billetique.nfc.R
import design.compose.common.AppCard
import com.calberio.design.compose.ui.PreviewInstantTheme
import com.calberio.design.compose.util.spacings
import com.calberio.design.idfm.compose.components.button.IdfmPrimaryButton
import com.calberio.design.idfm.compose.components.button.IdfmSecondaryButton

/**
 * Every parameter has a default, so the card can be called bare. cancelAction is only wired to a
 * button when cancelButtonRes is non-null; otherwise it is never invoked.
 */
@Composable
internal fun PassesCardError(
    modifier: Modifier = Modifier,
    reloadData: () -> Unit = {},
    @StringRes cancelButtonRes: Int? = null,
    cancelAction: () -> Unit = {}
) {
    // The small padding is chained after the caller's modifier, so it adds to whatever spacing the
    // caller already applied.
    AppCard(
        modifier = modifier.padding(MaterialTheme.spacings.small)
    ) {
        Column(
            modifier = Modifier.padding(MaterialTheme.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.medium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = R.drawable.my_passes_idfm_app_warn),
                contentDescription = null
            )

            Text(
                text = stringResource(id = R.string.my_passes_error_title),
                style = MaterialTheme.typography.h6
            )

            // TextAlign.Center centres each wrapped line; the parent's horizontal alignment alone
            // would only centre the text block.
            Text(
                text = stringResource(id = R.string.my_passes_error_sub_title),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )

            // The button column keeps its buttons start-aligned, while the outer column centres
            // the column as a whole.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
                horizontalAlignment = Alignment.Start,
            ) {

                IdfmPrimaryButton(
                    text = stringResource(id = R.string.my_passes_error_bt_reload),
                    onClick = reloadData,
                )

                // With a null resource id no secondary button is composed at all.
                cancelButtonRes?.let {
                    IdfmSecondaryButton(
                        text = stringResource(id = it),
                        onClick = cancelAction
                    )
                }
            }
        }
    }
}

/**
 * The preview uses all defaults, so only the reload button appears.
 */
@Preview(showBackground = true)
@Composable
internal fun PassesCardErrorPreview() {
    PreviewInstantTheme {
        PassesCardError()
    }
}
