/*
 * Holds three composable lambdas for the install-backup footer. The first is a helper row that
 * pairs HTML-formatted text with an illustration. The second is a RowScope label showing the
 * recover-contracts string, and the third calls InstallBackUpFooter. Each is an object-level
 * value, so every caller reuses the same lambda instance.
 */
package com.`is`.android.billetique.nfc.sav.ui.phone.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.core.text.HtmlCompat
import com.calberio.design.compose.util.spacings
import app.textstyles.toAnnotatedString
import com.`is`.android.billetique.nfc.R

internal object ComposableSingletonsInstallBackUpFooterKt {
    /**
     * The two padding calls stack: medium top and bottom, then medium start and small end. Merged
     * semantics make accessibility services read the row as one unit.
     */
    val lambda1: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacings.small),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .padding(vertical = MaterialTheme.spacings.medium)
                .padding(start = MaterialTheme.spacings.medium, end = MaterialTheme.spacings.small)
                .semantics(mergeDescendants = true) {}
        ) {
            // The string resource is parsed as compact-mode HTML and turned into an
            // AnnotatedString, so its markup styling shows in Compose. Weight 1f gives the text
            // all the width the 80dp-tall image leaves.
            Text(
                text = HtmlCompat.fromHtml(
                    stringResource(R.string.sav_passes_install_backup_footer_helper),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                ).toAnnotatedString(),
                modifier = Modifier.weight(weight = 1f),
                style = MaterialTheme.typography.body2
            )
            // A null contentDescription keeps this decorative image out of accessibility
            // announcements.
            Image(
                painter = painterResource(id = com.calberio.design.idfm.compose.R.drawable.idfm_app_on_hand),
                contentDescription = null,
                modifier = Modifier
                    .height(80.dp)
            )
        }
    }

    /**
     * Content for a RowScope slot, which shows the recover-contracts string.
     */
    val lambda2: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.sav_passes_bt_recover_contracts))
    }

    val lambda3: @Composable () -> Unit = {
        InstallBackUpFooter()
    }
}
