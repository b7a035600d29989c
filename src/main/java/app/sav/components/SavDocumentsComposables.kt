/*
 * Provides two reusable composable lambdas for the documents feature. The first is the content for
 * a row-based text button: an icon tinted with the action content color, followed by a label set
 * in labelLarge and padded from the icon by the extra-small spacing token. The second shows
 * SavDocumentsView with a fixed list of two files.
 */
package app.sav.components

import android.net.Uri
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.design.theme.ContentColors
import app.design.theme.SpacingTokens
import app.design.theme.resolveColor
import app.design.theme.resolveSpacing
import app.resources4.DrawableIds
import app.resources.ResourceIds
import app.sav3.SavFile
import kotlinx.collections.immutable.persistentListOf

object SavDocumentsComposables {

    /**
     * This is a RowScope extension, so it can fill the content slot of a row-based button. The
     * icon has no content description because the label next to it carries the text.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.savDocumentsButtonIcon),
            contentDescription = null,
            tint = ContentColors.contentAction.resolveColor()
        )
        Text(
            text = stringResource(ResourceIds.savDocumentsButtonLabel),
            modifier = Modifier.padding(start = SpacingTokens.spacingXs.resolveSpacing()),
            style = MaterialTheme.typography.labelLarge
        )
    }

    /**
     * Both files use Uri.EMPTY and pass null as the last SavFile argument.
     */
    val documentsContent: @Composable () -> Unit = {
        val previewFile = Uri.EMPTY
        val previewFile2 = Uri.EMPTY
        
        SavDocumentsView(
            files = persistentListOf(
                SavFile("Doc A", "pdf", previewFile, null),
                SavFile("image doc", "png", previewFile2, null)
            )
        )
    }
}
